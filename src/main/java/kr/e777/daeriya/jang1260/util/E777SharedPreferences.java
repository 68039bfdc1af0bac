/*
 * Keeps notice, banner, join, agreement, DAERI_CALL and location values in the "CARPOOL_PREF"
 * preference file, using the typed read and write helpers of SharedPrefHelper. Callers get the
 * single instance from getInstance(Context), then use the paired setters and getters, each pair
 * tied to one key constant. Each getter passes its own default for a key that was never written.
 * DaeriyaSharedPrefHelper opens the same file and uses several of the same key names, such as
 * NOTICE_VER, USER_TOKEN and LOCATION_LAT, so a value written through one class is read back
 * through the other.
 */
package kr.e777.daeriya.jang1260.util;

import android.content.Context;

/**
 * Shared Helper
 * 
 * @notice 공지사항 버전/상태/내용
 * @location 위치 값 설정
 * @user_info 유저 정보
 * @authority 권한
 */
public class E777SharedPreferences extends SharedPrefHelper {

    /**
     * This must match the name DaeriyaSharedPrefHelper uses; changing it would detach this class
     * from every value already stored under the old name.
     */
    public final static String PREFERENCE_NAME = "CARPOOL_PREF";
    
    public final static String NOTICE_VER       = "NOTICE_VER";
    public final static String NOTICE_STATE     = "NOTICE_STATE";
    public final static String NOTICE_CONTENT   = "NOTICE_CONTENT";

    public final static String IS_JOINED        = "IS_JOINED";
    public final static String DIRECT_VER       = "DIRECT_VER";
    public final static String DAERI_CALL       = "DAERI_CALL";
    
    public final static String KAKAOTALK_MESSAGE = "KAKAOTALK_MESSAGE";
    public final static String BANNER = "BANNER";
    public final static String BANNER_URL = "BANNER_URL";

    public final static String NOTI_URL = "NOTI_URL";

    public final static String STORE_VERSION = "STORE_VERSION";
    public final static String AUTHORITY = "AUTHORITY";
    
    // 대리 호출 아이디
    public final static String DAERI_CALL_ID = "DAERI_CALL_ID";
    public final static String DAERI_CALL_NUMBER = "DAERI_CALL_NUMBER";
    /**
     * This flag is stored on its own. Writing DAERI_CALL_ID does not set it, so callers have to
     * keep the two in step themselves.
     */
    public final static String HAS_DAERI_CALL_ID = "HAS_DAERI_CALL_ID";
    
    // 약관동의
    public final static String IS_AGREE         = "IS_AGREE";
    
    // 주소 정보
    public final static String LOCATION_LAT     = "LOCATION_LAT";
    /**
     * Both coordinates are stored as strings, not floats. The getters below parse them back.
     */
    public final static String LOCATION_LON     = "LOCATION_LON";

    public final static String USER_TOKEN       = "USER_TOKEN";

    private static E777SharedPreferences instance;
    private static Context mCtx;

    /**
     * mCtx is replaced with the application context on every call, but prefs is bound only when
     * the instance is first created. Later calls return that same instance.
     */
    public static E777SharedPreferences getInstance(Context ctx) {
        mCtx = ctx.getApplicationContext();
        if (instance == null) {
            instance = new E777SharedPreferences();
            instance.prefs = mCtx.getSharedPreferences(
                    PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * The constructor is private, so instances come only from getInstance, which also fills in
     * prefs.
     */
    private E777SharedPreferences() {

    }

    /**
     * 권한 관리
     * @param auth
     */
    public void setAuthority(boolean auth) {
        setSharedPreferences(AUTHORITY, auth);
    }

    public boolean isAuthority() {
        // A key that was never written reads as true.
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
        // The version is kept as text, and "0" is returned until one has been stored.
        return getSharedPreferences(STORE_VERSION, "0");
    }
    
    /**
     * 사용자 토큰 값을 리턴하는 함수
     * 
     * @return
     */
    public String getUserToken() {
        // A missing token comes back as the string "0", not null, so callers test for "0" to see
        // that none is stored.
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
    
    public void setDirectVer(int ver) {
        setSharedPreferences(DIRECT_VER, ver);
    }

    public int getDirectVer() {
        // Reads 0 until a version has been written.
        return getSharedPreferences(DIRECT_VER, 0);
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

    public void setNoticeContent(String content) {
        setSharedPreferences(NOTICE_CONTENT, content);
    }
    
    public String getNoticeContent() {
        // An unset notice reads as an empty string.
        return getSharedPreferences(NOTICE_CONTENT,"") ;
    }

    
    /**
     * 카카오톡 전송에 텍스트 설정
     * @param msg
     */
    public void setKakaotalkMessage(String msg) {
        setSharedPreferences(KAKAOTALK_MESSAGE, msg);
    }

    public String getKakaotalkMessage() {
        // An unset message comes back as an empty string. Unlike
        // DaeriyaSharedPrefHelper.getKakaotalkMessage, no string-resource text is substituted.
        return getSharedPreferences(KAKAOTALK_MESSAGE,"");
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
     * 가입이 되어있는지를 리턴하는 함수
     * 
     * @return
     */
    public boolean isJoined() {
        // Reads false until setJoined(true) has been stored.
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
    
    public void setDaeriCall(int call) {
        setSharedPreferences(DAERI_CALL, call);
    }

    public int getDaeriCall() {
        // -1 marks that no value has been stored, because an int key cannot hold null.
        return getSharedPreferences(DAERI_CALL, -1);
    }

    /**
     * 주소 좌표 설정 lat
     * @param value
     */
    public void setLocationLat(double value) {
        String result = null;
        try {
            // String.valueOf turns 37.5 into "37.5", which getLocationLat later parses back with
            // Double.valueOf.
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
        // For a missing key, the default string parses to the same number ret starts with, so both
        // paths return 37.566535.
        String result = getSharedPreferences(LOCATION_LAT, "37.566535");
        double ret = 37.566535;
        try {
            // A stored string that is not a number, such as "abc", throws NumberFormatException
            // here. The catch then leaves ret at 37.566535.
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
        // As with latitude, the default string and ret's default are the same value, 126.977969.
        String result = getSharedPreferences(LOCATION_LON, "126.977969");
        double ret = 126.977969;
        try {
            // A non-numeric stored string leaves ret at 126.977969.
            ret = Double.valueOf(result);
        } catch (Exception ex) {
        }

        return ret;
    }
    
    public void setDaeriCallId(String id) {
        setSharedPreferences(DAERI_CALL_ID, id);
    }

    public String getDaeriCallId() {
        // Returns null, not an empty string, when no id is stored, so callers must check for null.
        return getSharedPreferences(DAERI_CALL_ID, null);
    }
    
    public void setDaeriCallNumber(String number) {
        setSharedPreferences(DAERI_CALL_NUMBER, number);
    }

    public String getDaeriCallNumber() {
        // Also null when nothing is stored.
        return getSharedPreferences(DAERI_CALL_NUMBER, null);
    }
    
    
    public void setHasDaeriCallId(boolean has) {
        setSharedPreferences(HAS_DAERI_CALL_ID, has);
    }
    
    public boolean hasDaeriCallId() {
        return getSharedPreferences(HAS_DAERI_CALL_ID, false);
    }
    
    public boolean getIsAgree() {
        // Reads false until setIsAgree(true) is written.
        return getSharedPreferences(IS_AGREE, false);
    }
    
    public void setIsAgree(boolean agree) {
        setSharedPreferences(IS_AGREE, agree);
    }
}
