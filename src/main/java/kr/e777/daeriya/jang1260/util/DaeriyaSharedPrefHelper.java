package kr.e777.daeriya.jang1260.util;

import android.content.Context;

import kr.e777.daeriya.jang1260.R;

/**
 * Shared Helper
 * 
 * @notice 공지사항 버전/상태
 * @location 위치 값 설정
 * @gcm gcm 관련 서비스 아이디 설정
 * @user_info 유저 정보
 * @authority 권한
 */
public class DaeriyaSharedPrefHelper extends SharedPrefHelper {

    /**
     * This file name is also used by E777SharedPreferences, so both helpers read and write one
     * store. Keys with the same name there, such as USER_TOKEN, NOTICE_VER and LOCATION_LAT, are
     * the same entries.
     */
    public final static String PREFERENCE_NAME = "CARPOOL_PREF";

    public final static String NOTICE_VER = "NOTICE_VER";
    public final static String NOTICE_STATE = "NOTICE_STATE";
    public final static String NOTIFY_STATE = "NOTIFY_STATE";

    public final static String IS_JOINED = "IS_JOINED";
    public final static String TIME_DEVIATION = "TIME_DEVIATION";
    public final static String DIRECT_VER = "DIRECT_VER";
    public final static String DIRECT_CALL = "DIRECT_CALL";
    public final static String SOUND_STATUS = "SOUND_STATUS";

    public final static String KAKAOTALK_MESSAGE = "KAKAOTALK_MESSAGE";
    public final static String BANNER = "BANNER";
    public final static String BANNER_URL = "BANNER_URL";

    public final static String NOTI_URL = "NOTI_URL";

    public final static String STORE_VERSION = "STORE_VERSION";
    public final static String AUTHORITY = "AUTHORITY";

    public final static String LOCATIONLONGITUDE = "LOCATIONLONGITUDE";
    public final static String LOCATIONLATITUDE = "LOCATIONLATITUDE";

    public final static String HELPURL = "HELPURL";
    /**
     * getPrefVer returns this when PREFERENCE_CODE has never been saved.
     */
    private final static int PREFERENCE_VER_CODE = 1;
    public final static String PREFERENCE_CODE = "PREFERENCE_CODE";

    public final static String C2DM_TOKEN_SEND = "C2DM_TOKEN_SEND";
    public final static String C2DM_TOKEN_RESET = "C2DM_TOKEN_RESET";


    // 등록 구글 아이디
    public final static String C2DM_REGISTOR_ID = "C2DM_REGISTOR_ID";

    public final static String C2DM_REGISTOR_STATE = "C2DM_REGISTOR_STATE";

    public final static String USER_TOKEN = "USER_TOKEN";

    // 위치 좌표
    public final static String LOCATION_LAT = "LOCATION_LAT";
    public final static String LOCATION_LON = "LOCATION_LON";

    private static DaeriyaSharedPrefHelper instance;
    private static Context mCtx;

    /**
     * mCtx is replaced on every call, but prefs is bound only on the first call. Later contexts
     * are used only for the string lookups in getKakaotalkMessage.
     */
    public static DaeriyaSharedPrefHelper getInstance(Context ctx) {
        mCtx = ctx.getApplicationContext();
        if (instance == null) {
            instance = new DaeriyaSharedPrefHelper();
            instance.prefs = mCtx.getSharedPreferences(
                    PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return instance;
    }

    private DaeriyaSharedPrefHelper() {

    }

    /**
     * 환경 설정 버전을 구하는 함수
     * 
     * @return
     */
    public int getPrefVer() {
        return getSharedPreferences(PREFERENCE_CODE, PREFERENCE_VER_CODE);
    }

    /**
     * 환경 설정 버전을 저장하는 함수
     * 
     * @param ver
     */
    public void setPrefVer(int ver) {
        setSharedPreferences(PREFERENCE_CODE, ver);
    }

    /**
     * 사용자 토큰 값을 리턴하는 함수
     * 
     * @return
     */
    public String getUserToken() {
        // Returns the string "0", not null, when no token has been saved.
        return getSharedPreferences(USER_TOKEN, "0");
    }

    /**
     * 사용자 토큰 값을 저장하는 함수
     * 
     * @param token
     */
    public void setUserToken(String token) {
        setSharedPreferences(USER_TOKEN, token);
    }

    /**
     * gcm token 전송 여부를 리턴하는 함수
     * 
     * @return
     */
    public boolean getC2DMSendId() {
        // Defaults to true, so on a fresh store the flag reads as set until setC2DMSendId(false)
        // is saved.
        return getSharedPreferences(C2DM_TOKEN_SEND, true);
    }

    /**
     * gcm token 전송 여부를 저장하는 함수
     * 
     * @param token
     */
    public void setC2DMSendId(boolean token) {
        setSharedPreferences(C2DM_TOKEN_SEND, token);
    }

    /**
     * gcm token 갱신 여부를 리턴하는 함수
     * 
     * @return
     */
    public boolean getC2DMReset() {
        // Also defaults to true when nothing has been saved.
        return getSharedPreferences(C2DM_TOKEN_RESET, true);
    }

    /**
     * gcm token 갱신 여부를 저장하는 함수
     * 
     * @param token
     */
    public void setC2DMReset(boolean token) {
        setSharedPreferences(C2DM_TOKEN_RESET, token);
    }

    /**
     * 등록된 gcm ID 를 리턴하는 함수
     * 
     * @return
     */
    public String getC2DMRegisterId() {
        // Null when no id has been stored, so callers must check before use.
        return getSharedPreferences(C2DM_REGISTOR_ID, null);
    }

    /**
     * 등록된 gcm ID 를 저장하는 함수
     * 
     * @param registerId
     */
    public void setC2DMRegisterId(String registerId) {
        setSharedPreferences(C2DM_REGISTOR_ID, registerId);
    }


    /**
     * 공지사항의 버전을 리턴하는 함수
     * 
     * @return
     */
    public int getNoticeVer() {
        return getSharedPreferences(NOTICE_VER, 0);
    }

    /**
     * 공지사항 버전을 저장하는 함수
     * 
     * @param ver
     */
    public void setNoticeVer(int ver) {
        setSharedPreferences(NOTICE_VER, ver);
    }

    /**
     * 공지사항의 상태값을 리턴하는 함수
     * 
     * @return
     */
    public boolean isNoticeState() {
        return getSharedPreferences(NOTICE_STATE, false);
    }

    public void setNoticeState(boolean noticeState) {
        setSharedPreferences(NOTICE_STATE, noticeState);
    }
    /**
     * Notification Status
     */
    public boolean isNotifyState() {
        return getSharedPreferences(NOTIFY_STATE, false);
    }

    public void setNotifyState(boolean noticeState) {
        setSharedPreferences(NOTIFY_STATE, noticeState);
    }    
    
    /**
     * 가입이 되어있는지를 리턴하는 함수
     * 
     * @return
     */
    public boolean getJoined() {
        return getSharedPreferences(IS_JOINED, false);
    }

    /**
     * 가입 여부를 저장하는 함수
     * 
     * @param joined
     */
    public void setJoined(boolean joined) {
        setSharedPreferences(IS_JOINED, joined);
    }

    /**
     * 서버 시간과 로컬시간의 차이를 저장하는 함수
     * 
     * @param timeDeviation
     */
    public void setTimeDeviation(String timeDeviation) {
        setSharedPreferences(TIME_DEVIATION, timeDeviation);
    }
    
    /**
     * 서버 시간과 로컬시간의 차이를 리턴하는 함수
     * 
     * @return
     */
    public String getTimeDeviation() {
        // Kept as text, with "0" when unset. Callers decide the format of the value.
        return getSharedPreferences(TIME_DEVIATION, "0");
    }

    public void setDirectVer(int ver) {
        setSharedPreferences(DIRECT_VER, ver);
    }

    public int getDirectVer() {
        return getSharedPreferences(DIRECT_VER, 0);
    }

    public void setDirectCall(int call) {
        setSharedPreferences(DIRECT_CALL, call);
    }

    public int getDirectCall() {
        // -1 when nothing has been saved.
        return getSharedPreferences(DIRECT_CALL, -1);
    }

    public void setSoundStatus(boolean status) {
        setSharedPreferences(SOUND_STATUS, status);
    }

    public boolean isSoundStatus() {
        // Sound reads as on until a value is saved.
        return getSharedPreferences(SOUND_STATUS, true);
    }

    /**
     * 카카오톡 전송에 텍스트 설정
     * @param msg
     */
    public void setKakaotalkMessage(String msg) {
        setSharedPreferences(KAKAOTALK_MESSAGE, msg);
    }

    /**
     * 카카오톡 전송 텍스트 반환, 비어 있으면 기본 문구
     * @return
     */
    public String getKakaotalkMessage() {

        // A missing key gives the kakao_talk_msg resource. A stored text that is only whitespace
        // falls back to it too. The resource comes from the context of the latest getInstance
        // call.
        String msg = getSharedPreferences(KAKAOTALK_MESSAGE,mCtx.getString(R.string.kakao_talk_msg));
        if(msg.trim().length() > 0 )
            return msg;
        else
            return mCtx.getString(R.string.kakao_talk_msg) ;
    }

    /**
     * 배너 관리
     * @param url
     */
    public void setBanner(String url) {
        setSharedPreferences(BANNER, url);
    }

    /**
     * 배너 주소 반환
     * @return
     */
    public String getBanner() {
        return getSharedPreferences(BANNER, "");
    }

    /**
     * 배너 관리
     * @param url
     */
    public void setBannerUrl(String url) {
        setSharedPreferences(BANNER_URL, url);
    }

    /**
     * 배너 주소 반환
     * @return
     */
    public String getBannerUrl() {
        return getSharedPreferences(BANNER_URL, "");
    }

    /**
     * 공지사항 관리
     * @param url
     */
    public void setNotiUrl(String url) {
        setSharedPreferences(NOTI_URL, url);
    }

    /**
     * 공지사항 주소 반환
     * @return
     */
    public String getNotiUrl() {
        return getSharedPreferences(NOTI_URL, "");
    }

    /**
     * 주소 좌표 설정 lon
     * @param url
     */
    public void setLocationlot(String url) {
        setSharedPreferences(LOCATIONLONGITUDE, url);
    }

    /**
     * 주소 좌표 반환
     * @return
     */
    public String getLocationlot() {
        // Kept as text under LOCATIONLONGITUDE, apart from LOCATION_LON. Its default differs from
        // the one getLocationLon uses.
        return getSharedPreferences(LOCATIONLONGITUDE, "126.977119");
    }

    /**
     * 주소 좌표 설정 lat
     * @param url
     */
    public void setLocationlat(String url) {
        setSharedPreferences(LOCATIONLATITUDE, url);
    }

    /**
     * 주소 좌표 반환
     * @return
     */
    public String getLocationlat() {
        // Kept as text under LOCATIONLATITUDE, apart from LOCATION_LAT, with its own default.
        return getSharedPreferences(LOCATIONLATITUDE, "37.56544");
    }

    /**
     * 주소 좌표 설정 lat
     * @param value
     */
    public void setLocationLat(double value) {
        String result = null;
        try {
            // String.valueOf stores 37.5 as "37.5", which getLocationLat parses back to the same
            // double.
            result = String.valueOf(value);
            setSharedPreferences(LOCATION_LAT, result);
        } catch (Exception e) {

        }
    }

    /**
     * 주소 좌표 반환
     * @return
     */
    public double getLocationLat() {
        // The default string and the fallback constant match. A missing key and an unparsable
        // value therefore both give 37.566535.
        String result = getSharedPreferences(LOCATION_LAT, "37.566535");
        double ret = 37.566535;
        try {
            ret = Double.valueOf(result);
        } catch (Exception ex) {
        }

        return ret;
    }

    /**
     * 주소 좌표 설정 lon
     * @param value
     */
    public void setLocationLon(double value) {
        String result = null;
        try {
            result = String.valueOf(value);
            setSharedPreferences(LOCATION_LON, result);
        } catch (Exception e) {

        }
    }

    /**
     * 주소 좌표 반환
     * @return
     */
    public double getLocationLon() {
        // As in getLocationLat, a missing key and an unparsable value both give 126.977969.
        String result = getSharedPreferences(LOCATION_LON, "126.977969");
        double ret = 126.977969;
        try {
            ret = Double.valueOf(result);
        } catch (Exception ex) {
        }

        return ret;
    }

    /**
     * 권한 관리
     * @param auth
     */
    public void setAuthority(boolean auth) {
        setSharedPreferences(AUTHORITY, auth);
    }

    public boolean isAuthority() {
        // Reads true until a value is saved.
        return getSharedPreferences(AUTHORITY, true);
    }

    /**
     * 스토어 버전 관리
     * @param auth
     */
    public void setStoreVersion(String auth) {
        setSharedPreferences(STORE_VERSION, auth);
    }

    public String getStoreVersion() {
        // Returns "0" when no store version has been saved.
        return getSharedPreferences(STORE_VERSION, "0");
    }

}
