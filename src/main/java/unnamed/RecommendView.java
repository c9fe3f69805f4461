package unnamed;

import com.zalvatra.screenmonitor.base.BaseView;
import com.zalvatra.screenmonitor.mvp.entity.AppRecommend;

import java.util.List;

/** A screen that shows the recommended apps. */
public interface RecommendView extends BaseView {
    void showRecommends(List<AppRecommend> recommends);
}
