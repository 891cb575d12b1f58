/*
 * A statistics screen with two tabs: game history, titled with the number of PlayResult rows, and
 * top records. onCreate counts rows with raw Room queries on each DAO's database before it builds
 * the pager. It then adds each fragment together with its title, so the adapter's indices line up
 * with the tab icons set at the end.
 */
package com.selnolin.triplememorygame.activity;

import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.db.PlayResultDaoImpl;
import app.db.TopPlayInfoDaoImpl;
import app.levels.StatsPagerAdapter;
import app.records.GameHistoryFragment;
import app.records.TopRecordsFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.google.android.material.tabs.TabLayout;
import com.selnolin.triplememorygame.R;
import com.selnolin.triplememorygame.db.GameDatabase;

public class GameStatisticsActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public StatsPagerAdapter pagerAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so that the inflated views use this theme.
        setTheme(R.style.AppTheme2);
        setContentView(R.layout.activity_game_statistics);
        setTitle(R.string.gameHistory);
        GameDatabase gameDatabase = GameDatabase.getInstance(this);
        PlayResultDaoImpl dao = (PlayResultDaoImpl) gameDatabase.playResultDao();
        // The query takes no bind arguments. It is released in the finally block so it goes back
        // to Room's pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(Id) FROM PlayResult", 0);
        // Room throws here on the main thread unless the database allows main-thread queries, and
        // onCreate runs on the main thread.
        dao.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        int playResultCount = 0;
        try {
            // The loop breaks at once, so it reads only the first row. An empty cursor leaves the
            // count at 0.
            while (cursor.moveToFirst()) {
                playResultCount = cursor.getInt(0);
                break;
            }
        } finally {
            cursor.close();
            query.release();
        }
        TopPlayInfoDaoImpl topPlayInfoDao = (TopPlayInfoDaoImpl) gameDatabase.topPlayInfoDao();
        query = RoomSQLiteQuery.acquire("SELECT COUNT(TopPlayInfoId) FROM TopPlayInfo", 0);
        topPlayInfoDao.database.assertNotMainThread();
        cursor = DBUtil.query(topPlayInfoDao.database, query, false, null);
        try {
            while (cursor.moveToFirst()) {
                cursor.getInt(0);
                break;
            }
        } finally {
            cursor.close();
            query.release();
        }
        viewPager = findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        pagerAdapter = new StatsPagerAdapter(getSupportFragmentManager());
        // The count is formatted into the tab title. For example, 12 rows give the historyHeader
        // text with 12.
        String historyTitle = getString(R.string.historyHeader, playResultCount);
        Fragment historyFragment = new GameHistoryFragment();
        Bundle historyArgs = new Bundle();
        historyArgs.putString("param1", "");
        historyArgs.putString("param2", "");
        historyFragment.setArguments(historyArgs);
        // The fragment and its title go in at index 0, which gives the first tab.
        pagerAdapter.fragments.add(historyFragment);
        pagerAdapter.titles.add(historyTitle);
        Fragment recordsFragment = new TopRecordsFragment();
        Bundle recordsArgs = new Bundle();
        recordsArgs.putString("param1", "");
        recordsArgs.putString("param2", "");
        recordsFragment.setArguments(recordsArgs);
        String recordsTitle = getString(R.string.records);
        // Added second, so it is index 1 and gets the star icon below.
        pagerAdapter.fragments.add(recordsFragment);
        pagerAdapter.titles.add(recordsTitle);

        viewPager.setAdapter(pagerAdapter);
        // Creates one tab per page from getPageTitle, so the tabs exist only after this line. That
        // is why the icons are set afterwards.
        tabLayout.setupWithViewPager(viewPager);

        // Tab indices follow the order the fragments were added, so 0 is history and 1 is records.
        tabLayout.getTabAt(0).setIcon(R.drawable.bar_green);

        tabLayout.getTabAt(1).setIcon(R.drawable.star_yellow);


    }
}
