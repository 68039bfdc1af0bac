package kr.e777.daeriya.jang1260.network;

import android.os.Handler;
import android.os.Looper;

import kr.e777.daeriya.jang1260.Constants;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds RetrofitService clients for the company server. Each client sends its request code as
 * the "code" query parameter and the given User-Agent header. The server address is the system
 * property "daeriya.server" (ending with "/"), Constants.BASE when unset, so a run can point at the
 * stub server on this machine.
 */
public class DefaultRestClient {

    // 연결 풀을 같이 쓰도록 하나의 클라이언트에서 파생한다.
    private static final OkHttpClient baseClient = new OkHttpClient();

    public <T> T getClient(Class<T> service, final String userAgent, final String requestCode) {
        OkHttpClient client = baseClient.newBuilder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    HttpUrl url = request.url().newBuilder().addQueryParameter("code", requestCode).build();
                    return chain.proceed(request.newBuilder().url(url).header("User-Agent", userAgent).build());
                })
                .build();

        // 콜백은 항상 메인 스레드에서 실행한다.
        Handler handler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("daeriya.server", Constants.BASE))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
        return retrofit.create(service);
    }
}
