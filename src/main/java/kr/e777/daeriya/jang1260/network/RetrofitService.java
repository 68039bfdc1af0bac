package kr.e777.daeriya.jang1260.network;

import kr.e777.daeriya.jang1260.Constants;
import kr.e777.daeriya.jang1260.vo.DepositListVO;
import kr.e777.daeriya.jang1260.vo.EditAreaVO;
import kr.e777.daeriya.jang1260.vo.InitVO;
import kr.e777.daeriya.jang1260.vo.StoreListVO;
import kr.e777.daeriya.jang1260.vo.UserInfoSetVO;
import kr.e777.daeriya.jang1260.vo.UserInfoVO;
import kr.e777.daeriya.jang1260.vo.WithdrawInfoVO;
import kr.e777.daeriya.jang1260.vo.WithdrawListVO;
import kr.e777.daeriya.jang1260.vo.WithdrawVO;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Calls of the company server. Every call posts to comm.php with one form field "json" holding
 * the request JSON; the request code itself is added by DefaultRestClient.getClient.
 */
public interface RetrofitService {

    // 앱 초기 정보 (INIT)
    @FormUrlEncoded
    @POST(Constants.DAERIYA_API_URL)
    Call<InitVO> init(@Field("json") String json);

    // 적립금/출금가능금액 (DEPOSIT_INFO)
    @FormUrlEncoded
    @POST(Constants.DAERIYA_API_URL)
    Call<WithdrawInfoVO> withdrawInfo(@Field("json") String json);

    // 지역 수정 (EDIT_AREA)
    @FormUrlEncoded
    @POST(Constants.DAERIYA_API_URL)
    Call<EditAreaVO> editArea(@Field("json") String json);

    // 입금내역 (DEPOSIT_LIST_NEW)
    @FormUrlEncoded
    @POST(Constants.DAERIYA_API_URL)
    Call<DepositListVO> depositList(@Field("json") String json);

    // 출금신청 (WITHDRAW)
    @FormUrlEncoded
    @POST(Constants.DAERIYA_API_URL)
    Call<WithdrawVO> sendWithdraw(@Field("json") String json);

    // 출금신청내역 (WITHDRAW_LIST)
    @FormUrlEncoded
    @POST(Constants.DAERIYA_API_URL)
    Call<WithdrawListVO> withdrawList(@Field("json") String json);

    // 회원정보 (PERSONAL_INFO)
    @FormUrlEncoded
    @POST(Constants.DAERIYA_API_URL)
    Call<UserInfoSetVO> userInfo(@Field("json") String json);

    // 내정보 수정 (EDIT_PERSONAL)
    @FormUrlEncoded
    @POST(Constants.DAERIYA_API_URL)
    Call<UserInfoVO> editUserInfo(@Field("json") String json);

    // 매장 위치 (GET_FIND_STORE)
    @FormUrlEncoded
    @POST(Constants.DAERIYA_API_URL)
    Call<StoreListVO> storeList(@Field("json") String json);
}
