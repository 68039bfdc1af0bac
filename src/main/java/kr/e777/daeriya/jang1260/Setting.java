package kr.e777.daeriya.jang1260;

/**
 * Company code, package name, keyword and phone number repeat values in Constants, so edit both
 * places together.
 */
public class Setting {
    public static final String DIRECT_CALL = "16000000";
    /**
     * Both alias DIRECT_CALL, so changing it changes all three numbers.
     */
    public static final String ETC_CALL = DIRECT_CALL;
    public static final String CUSTOMER_CALL = DIRECT_CALL;
    public static final int NOTIFICATION_ID = 3046;
    public static final String COMPANY_CODE = "30000265";
    public static final String PACKAGE_NAME = "kr.e777.daeriya.jang1260";
    public static final String COMPANY_KEYWORD = "jang1260";
    /**
     * Same address as Constants.MARKET_URL but written out, so it does not follow PACKAGE_NAME.
     */
    public static final String KAKAO_CALLBACK_URL = "http://market.android.com/details?id=kr.e777.daeriya.jang1260";

    /**
     * 공통
     */
    public static final Boolean GNB_MILEAGE_VISIBLE = true;                     // 마이마일리지 제거
    public static final Boolean GNB_WITHDRAWAL_VISIBLE = true;                  // 출금신청 제거
    public static final Boolean GNB_KAKAOTALK_VISIBLE = true;                   // K-com 제거
    public static final Boolean GNB_RECOMMEND_VISIBLE = true;                   // 요양기관 추천 제거
    public static final Boolean GNB_SETTING_VISIBLE = true;                     // 설정 제거

    /**
     *   인트로
     **/
    public static final Boolean INTERO_NO_JOIN = false;                    // 가입하지않고만보기
    public static final Boolean INTERO_JOIN_US = true;                     // 가입하고만보기

    /**
     * 회원가입
     */
    public static final Boolean JOINUS_INFO = true;                     // 사용방법 제거
    public static final Boolean JOINUS_RECOMMEND = true;                // 추천인 제거
    public static final Boolean JOINUS_ORGANIZATION = false;            // 환자정보팝업 제거

    /**
     * 사용권 정보(가맹점)
     */
    public static final Boolean MERCHANT_INFO = true;                   // 사용방법 제거
    public static final Boolean MERCHANT_NO_MOBILE = false;             // 핸드폰 번호 안받기
    public static final Boolean MERCHANT_ADDRESS = false;               // 가맹점 주소

    /**
     * 사용권 정보
     */
    public static final Boolean MAIN_CM_SONG = false;                   // 사용권 상시송출문구 제거
    public static final Boolean MAIN_USER_NAME = true;                  // 사용권 회원정보 - 이름 제거
    public static final Boolean MAIN_USER_MERCHANT = false;             // 사용권 회원정보 - 사용처 제거
    public static final Boolean MAIN_USER_ORGANIZATION = false;         // 사용권 회원정보 - 요양기관 제거
    public static final Boolean MAIN_USER_MILEAGE = true;               // 사용권 회원정보 - 마이마일리지 제거
    public static final Boolean MAIN_USER_REMITMENT = true;             // 사용권 회원정보 - 출금신청 제거
    public static final Boolean MAIN_DIRECT_CALL_NUM = true;            // 하단 다이렉트콜 번호 삭제
    public static final Boolean LOCAL_DIRECT_CALL = false;              // 하단 자기지역번호 등록

    public static final Integer MAIN_DIRECT_CALL_TYPE = 1;              // 하단 다이렉트콜 더블 버튼 타입 설정
    public static final Integer MAIN_DOUBLE_BTN_TYPE = 1;              // 하단 문자전송 더블 버튼 타입 설정

    /**
     * 설정
     */
    public static final Boolean SETTING_ETC = false;                     // 기타 항목 표시
    public static final Boolean SETTING_ETC_LOCAL = false;              // 기타항목 - 지역번호 제거
    public static final Boolean SETTING_ETC_CUSTOMER = false;           // 기타항목 - 대리야콜수신번호 제거
    public static final Boolean USER_NAME_MODIFY = true;                 // 환자이름 수정가능
    /**
     * These flags chain: flipping USER_NAME_MODIFY also flips USER_RECOMMEND_MODIFY,
     * ADDRESS_BOOK_SAVE and NOTIFICATION_FINISH.
     */
    public static final Boolean USER_RECOMMEND_MODIFY = USER_NAME_MODIFY;           // 추천인 수정가능
    /**
     * Follows SETTING_ETC_CUSTOMER rather than holding a value of its own.
     */
    public static final Boolean USER_ORGANIZATION_MODIFY = SETTING_ETC_CUSTOMER;    // 검사기관 수정가능
    public static final Boolean ADDRESS_BOOK_SAVE = USER_RECOMMEND_MODIFY;          // 등록기관 주소록 저장
    public static final Boolean NOTIFICATION_FINISH = ADDRESS_BOOK_SAVE;            // 백그라운드에서 종료기능

    public static final String KONG_PAYMENT_CP_CODE = "KP_001_0001";    // 콩결제 코드

}
