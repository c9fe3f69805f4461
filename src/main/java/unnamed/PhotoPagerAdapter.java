package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalvatra.screenmonitor.base.BaseFragment;

import java.util.List;

/**
 * One page per photo fragment of the list; a fragment taken out of the list is dropped from the
 * pager on notifyDataSetChanged.
 */
public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    private final List<BaseFragment> photos;

    public PhotoPagerAdapter(FragmentManager fm, List<BaseFragment> photos) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.photos = photos;
    }

    @Override
    public Fragment getItem(int position) {
        return photos.get(position);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = photos.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
