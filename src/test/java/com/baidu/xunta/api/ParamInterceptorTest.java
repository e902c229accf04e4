/*
 * Checks that each way the app sends a request is accepted with its values intact (a form post, a
 * multipart upload, a call without a body and a WebView page load) after a login and a phone bind.
 * A form changed after ParamInterceptor has signed it must be answered with 403.
 */
package com.baidu.xunta.api;

import android.app.Activity;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.api.response.GeneralResponse;
import com.baidu.xunta.api.response.WeatherData;
import com.baidu.xunta.entity.CircleEntity;
import com.baidu.xunta.utils.WebViewUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request signature as the app sends it: each way of posting is accepted, a changed value refused. */
public class ParamInterceptorTest extends AppTest {
    /**
     * Holds a space, a plus, an ampersand, an equals sign, a percent and Chinese characters, so
     * each must pass form encoding and signing unchanged.
     */
    private static final String ODD = "海淀 1+1&x=50%";

    @Test
    public void everyWayTheAppPostsIsSignedAndATamperedValueIsRefused() throws Exception {
        login("rules-sign");
        GeneralResponse<WeatherData> form = Http.getApi().weather("中国", "北京", "北京", ODD, "39.9,116.4").blockingFirst();
        assertEquals(200, form.getCode());
        assertEquals(ODD, form.<WeatherData>getData().getDistrict());
        String phone = "13900000506";
        Http.getApi().phoneVerify(phone).blockingFirst();
        // Pulls the digits of the "code" field out of the JSON that debug/lastcode returns for
        // this phone.
        String code = get("debug/lastcode?phone=" + phone).replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
        assertEquals(200, Http.getApi().bindPhone(phone, code, System.currentTimeMillis()).blockingFirst().getCode());

        TreeMap<String, String> fields = new TreeMap<>();
        // Values go in URL-encoded, yet the circle read back below must carry the decoded name.
        fields.put("circle_name", URLEncoder.encode("签名圈 1+1"));
        fields.put("circle_desc", URLEncoder.encode("说明&=%"));
        fields.put("status", "1");
        // The image part is added to the builder after getRequestBody has turned the fields into
        // parts.
        MultipartBody.Builder multipart = ParamInterceptor.getRequestBody(fields)
                .addFormDataPart("circle_img", "c.png", RequestBody.create(MediaType.parse("image/*"), new byte[]{1, 2, 3}));
        assertEquals(200, Http.getApi().circleCreate(multipart.build()).blockingFirst().getCode());
        GeneralResponse<List<CircleEntity>> bodiless = Http.getApi().circle().blockingFirst();
        assertEquals(200, bodiless.getCode());
        assertEquals("签名圈 1+1", bodiless.<List<CircleEntity>>getData().get(0).getCircleName());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        WebViewUtils.setWebViewConfig(activity, webView);
        // The WebViewClient's shouldInterceptRequest is called directly, as the WebView would call
        // it for a page load, and its response is read as the page's answer.
        WebResourceResponse page = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView,
                WebviewUrl.HOST + "weather?ajax=1&city=%E5%8C%97%E4%BA%AC&district=" + URLEncoder.encode(ODD, "UTF-8"));
        String answer = new Scanner(page.getData(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(answer, answer.contains("\"code\":200") && answer.contains("\"district\":\"海淀 1+1\\u0026x\\u003d50%\""));

        // OkHttp runs application interceptors before network ones, so this one sees the form
        // ParamInterceptor already signed and swaps only the district value.
        OkHttpClient tampering = new OkHttpClient.Builder().addInterceptor(new ParamInterceptor())
                .addNetworkInterceptor(chain -> {
                    FormBody signed = (FormBody) chain.request().body();
                    FormBody.Builder changed = new FormBody.Builder();
                    for (int i = 0; i < signed.size(); i++) {
                        changed.add(signed.name(i), signed.name(i).equals("district") ? "朝阳" : signed.value(i));
                    }
                    return chain.proceed(chain.request().newBuilder().post(changed.build()).build());
                }).build();
        Request request = new Request.Builder().url(WebviewUrl.HOST + "weather")
                .post(new FormBody.Builder().add("district", "海淀").build()).build();
        // The altered district no longer matches its signature, and the answer must carry code
        // 403.
        assertTrue(tampering.newCall(request).execute().body().string().contains("\"code\":403"));
    }
}
