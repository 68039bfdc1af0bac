/*
 * Shared constants: server request codes, web page addresses, phone number and company
 * identifiers.
 */
package kr.e777.daeriya.jang1260;

public class Constants {
    public static final String PACKAGE_NAME = "kr.e777.daeriya.jang1260";
    /**
     * Each *_TOS value is a request code string, sent to identify which server operation a call
     * asks for.
     */
    public static final String DEPOSIT_LIST_TOS = "DEPOSIT_LIST_NEW";                          // 입금내역 수신 코드
    public static final String WITHDRAW_LIST_TOS = "WITHDRAW_LIST";                            // 출금신청내역 수신 코드
    public static final String INIT_TOS = "INIT";                                               // 유저정보 수신 코드
    public static final String USER_JOIN_TOS = "JOIN";                                         // 회원가입 수신 코드
    public static final String USER_INFO_TOS = "PERSONAL_INFO";                                // 회원정보 수신 코드
    public static final String STORE_LIST_TOS = "GET_FIND_STORE";                              // 매장 위치 수신 코드
    public static final String WITHDRAW_TOS = "WITHDRAW";                                      // 출금신청 수신 코드
    public static final String WITHDRAW_INFO_TOS = "DEPOSIT_INFO";                             // 출금가능금액정보 수신 코드
    public static final String USER_EDIT_TOS = "EDIT_PERSONAL";                                // 내정보 수정 수신 코드
    public static final String EDIT_AREA_TOS = "EDIT_AREA";                                    // 지역 수정 수신 코드
    /**
     * Holds the same value as DEPOSIT_LIST_TOS, so both names select the same server operation.
     */
    public static final String DY_DEPOSIT_LIST_TOS = "DEPOSIT_LIST_NEW";                       // 입금내역 수신 코드
    public static final String WEB_URL = "https://www.service.example/";
    /**
     * Two %s placeholders, filled in order by String.format with the ID and then the token; the
     * result is rooted at WEB_URL.
     */
    public static final String RECOMMENDER_URL = WEB_URL + "app/recommend.php?app_com_id=%s&token=%s";
    public static final String FLOWER_URL = WEB_URL + "app/flower/web/main.php";
    public static final String NOTICE_URL = "https://api.service.example/app/company.php?type=bbs_notice&app_com=jang1260";
    public static final String AGREEMENT_URL = "https://api.service.example/app/agreement_01.php?app_com=jang1260";
    public static final String PRIVACY_URL = "https://api.service.example/app/agreement_02.php?app_com=jang1260";
    public static final String FAQ_URL = "https://api.service.example/app/company.php?type=bbs_faq&app_com=jang1260";
    public static final String GUIDE_URL = "https://api.service.example/app/company.php?type=bbs_guide&app_com=jang1260";
    public static final String SHOP_URL = "http://m.shop.example/";
    public static final String URL_MOMOCALL = "http://call.service.example/";
    /**
     * Base address that DAERIYA_API_URL is resolved against, kept separate from WEB_URL.
     */
    public static final String BASE ="https://api.service.example/";
    public static final String DAERICALL ="16000000";
    public static final String DAERIYA_API_URL = "comm.php";
    public static final String COMPANY_KEYWORD = "jang1260";
    /**
     * Setting.COMPANY_CODE holds the same value, so the two must be changed together.
     */
    public static final String COMPANY_CODE = "30000265";
    /**
     * Built at compile time by appending PACKAGE_NAME, so it follows any change to the package
     * constant.
     */
    public static final String MARKET_URL = "http://market.android.com/details?id=" + PACKAGE_NAME;
}
