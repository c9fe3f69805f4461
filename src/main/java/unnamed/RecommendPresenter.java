/*
 * Fetches up to ten app recommendations over HTTP and hands them to the attached view. refresh
 * starts loadRecommendations, which runs fetchRecommendedResponse inside an Rx Observable, drops
 * one package from the list, and delivers the rest through a ProgressObserver that casts the view
 * to RecommendView. The OkHttpClient is static, so every presenter instance shares the one client
 * created on the first fetch.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.zalvatra.screenmonitor.base.BasePresenter;
import com.zalvatra.screenmonitor.base.Presenter;
import com.zalvatra.screenmonitor.base.ProgressObserver;
import com.zalvatra.screenmonitor.mvp.entity.AppRecommend;
import com.zalvatra.screenmonitor.mvp.entity.RecommendedResponse;
import com.zalvatra.screenmonitor.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RecommendPresenter extends BasePresenter implements Presenter {

    /** The setting that points the recommendation service at another host, such as this machine. */
    public static final String URL_SETTING = "screenmonitor.recommend.url";

    private static OkHttpClient httpClient;
    Context context;

    private void loadRecommendations()
    {
        // The fetch is synchronous; wrapping it in create means it runs only once subscribed, and
        // the parsed list becomes the single emitted item.
        Observable.<List<AppRecommend>>create(emitter -> {
            try {
                emitter.onNext(fetchRecommendedResponse().getData());
            } catch (Exception e) {
                // A request or parse error goes to the observer, which shows the view's error.
                Logger.e(e.toString());
                emitter.tryOnError(e);
                // Returning here skips onComplete, so a failed fetch ends the stream with the
                // error alone.
                return;
            }
            emitter.onComplete();
        }).map(list -> {
            // Leave this one package out of the recommendations
            List<AppRecommend> recommendList = new ArrayList<>();
            for (AppRecommend appRecommend : list) {
                if (!"devuser.stopapp".equals(appRecommend.getPackageName())) {
                    recommendList.add(appRecommend);
                }
            }
            return recommendList;
        }).compose(RxSchedulers.applySchedulers()).subscribe(new ProgressObserver<List<AppRecommend>>(view,true) {
                    @Override
                    public void onNext(List<AppRecommend> appRecommends) {
                        super.onNext(appRecommends);
                        ((RecommendView) RecommendPresenter.this.view).showRecommends(appRecommends);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the subscription with the presenter lets it be disposed
                        // together with the presenter's other disposables.
                        addDisposable(d);
                    }

                });
    }

    private RecommendedResponse fetchRecommendedResponse() throws IOException {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        Request request = new Request.Builder()
                .url(System.getProperty(URL_SETTING, "https://recommend.appfeed.example")
                        + "/api/v2/app_recommend/pull?limit=10&package_name=com.zalvatra.screenmonitor")
                .build();
        // execute blocks until the whole body is read into a string; an I/O failure throws
        // IOException into the emitter's catch block.
        String responseString = httpClient.newCall(request).execute().body().string();
        Logger.d(responseString);
        return new Gson().fromJson(responseString, RecommendedResponse.class);
    }
    public void refresh() {
        loadRecommendations();
    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
