package app.levels;

import androidx.fragment.app.Fragment;

import b.l.d.r;
import b.l.d.y;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers add to fragments and titles in step, so each title belongs to the fragment at the same
 * index.
 */
public class StatsPagerAdapter extends y {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public StatsPagerAdapter(r fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Page count is exactly the number of fragments added.
     */
    @Override
    public int c() {
        return fragments.size();
    }
}
