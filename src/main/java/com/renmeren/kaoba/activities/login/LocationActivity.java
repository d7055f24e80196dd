/*
 * A two-level province and city picker that returns the chosen pair to the caller. It loads
 * top-level city categories (parent id -1) from the category database and shows them through one
 * ProvinceAdapter. Tapping a province swaps the adapter's list to that province's subcategories
 * and records its position. Tapping a city packs both ids and titles into a ZHCityInfo result and
 * finishes. Back navigation, from the key or the title bar, goes from the city list to the
 * province list, and closes the screen only at province level.
 */
package com.renmeren.kaoba.activities.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.NonSplashBaseActivity;
import com.renmeren.kaoba.datacache.CategoryDbHelper;
import com.renmeren.kaoba.datacache.dto.CityCategory;
import com.renmeren.kaoba.dto.ZHCityInfo;

import java.util.List;

public class LocationActivity extends NonSplashBaseActivity {
    public static final int TAG_NEXT = 101;

    /**
     * This is the key under which the caller finds the ZHCityInfo in the result intent.
     */
    public static final String EXTRA_CITY_INFO = "city_info";

    private EditText input_ed;
    private ListView province_lv;

    List<CityCategory> mAreaInfo;

    @Override
    protected void continueCreate(Bundle savedInstanceState) {
        super.continueCreate(savedInstanceState);
        setTitle(getString(R.string.login_location_title));
        enableBackButton();

        View contentView = View.inflate(this, R.layout.ac_location,
                rootLayout);

        input_ed = (EditText) contentView.findViewById(R.id.input_ed);

        province_lv = (ListView) contentView.findViewById(R.id.province_lv);

        // These are the top-level categories; their subcategories supply the city list.
        mAreaInfo = CategoryDbHelper.getInstance().getCityCategoryDao()
                .findBySuperCategoryId(-1);

        adapter = new ProvinceAdapter(this, mAreaInfo);
        adapter.setLevel(ProvinceAdapter.LEVEL_PROVINCE);
        province_lv.setAdapter(adapter);
        province_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                if (adapter.getLevel() == ProvinceAdapter.LEVEL_PROVINCE) {
                    // The position is remembered so a later city tap can find its province,
                    // because the adapter's list is replaced and the clicked position alone no
                    // longer identifies it.
                    provinceIndex = position;
                    adapter.setCategories(mAreaInfo.get(position)
                            .getSubCategories());
                    adapter.notifyDataSetChanged();
                    adapter.setLevel(ProvinceAdapter.LEVEL_CITY);
                } else {
                    CityCategory province = mAreaInfo.get(provinceIndex);
                    // Here position indexes the subcategory list the adapter is now showing, so
                    // the same list is read back.
                    CityCategory city = province.getSubCategories().get(
                            position);
                    ZHCityInfo info = new ZHCityInfo();
                    info.province_id = province.categoryId;
                    info.province_title = province.title;
                    info.city_id = city.categoryId;
                    info.city_title = city.title;

                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_CITY_INFO, info);

                    // Backing out from the province list finishes without calling setResult, so
                    // only this path hands a choice back.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    /**
     * This is the chosen province's position in mAreaInfo; it only has meaning while the adapter
     * is at LEVEL_CITY.
     */
    int provinceIndex = 0;

    ProvinceAdapter adapter;

    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    public void onTitleClicked(View view, int tag) {
        switch (tag) {
            // back button in the title bar
            case 602:
                // This tag is handled here rather than by the base class, so the title bar's back
                // button steps back a level just like the back key.
                onBack();
                break;

            case TAG_NEXT:
                // The next tag is accepted but has no action.
                break;

            default:
                super.onTitleClicked(view, tag);
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        // At city level this restores the province list instead of closing, so leaving from a city
        // list takes two presses.
        if (adapter.getLevel() == ProvinceAdapter.LEVEL_PROVINCE) {
            finish();
        } else {
            adapter.setCategories(mAreaInfo);
            adapter.setLevel(ProvinceAdapter.LEVEL_PROVINCE);
            adapter.notifyDataSetChanged();
        }
    }

    class LocationHolder {
        public TextView titleView;
    }

    class ProvinceAdapter extends BaseAdapter {

        public static final int LEVEL_PROVINCE = 0;
        public static final int LEVEL_CITY = 1;

        private List<CityCategory> categories;
        private int level = LEVEL_PROVINCE;

        private Context context;
        private LayoutInflater inflater;

        public ProvinceAdapter(Context context, List categories) {
            this.categories = categories;

            this.context = context;
            this.inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return this.level;
        }

        public void setCategories(List<CityCategory> categories) {
            this.categories = categories;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view shows no rows.
            return categories == null ? 0 : categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories == null ? null : categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler works from position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated without a parent and reused through convertView. The holder is
                // attached once, but its TextView is looked up again on every bind.
                convertView = inflater.inflate(R.layout.ac_location_item, null);
                convertView.setTag(new LocationHolder());
            }

            LocationHolder holder = (LocationHolder) convertView.getTag();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.titleView);
            holder.titleView.setText(categories.get(position).title);

            return convertView;
        }

    }
}
