// Stand-in for citypickerview 1.x (com.lljjcoder.citypickerview), written from the app's calls.
// A bottom dialog with a title bar (cancel, title, confirm) over province, city and district
// wheels (NumberPicker); confirm calls onSelected(province, city, district, zip code "").
// The region list is read from the app's asset "province.json", a JSON array of
//   {"name": province, "city": [{"name": city, "area": [district, ...]}, ...]}
// as the library ships it; without that asset the only choice offered is the Builder's
// province/city/district.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPicker {
    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    private final Builder b;
    private final Map<String, Map<String, List<String>>> regions;
    private OnCityItemClickListener listener;
    private Dialog dialog;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker districtWheel;
    private String[] provinces;
    private String[] cities;
    private String[] districts;

    private CityPicker(Builder builder) {
        b = builder;
        regions = loadRegions(builder.context, builder);
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = b.context;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor(b.titleBackgroundColor));
        int pad = (int) (12 * density);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = barText(context, "取消", b.cancelTextColor);
        TextView title = barText(context, b.title, b.titleTextColor);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText(context, "确定", b.confirmTextColor);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            String province = provinces[provinceWheel.getValue()];
            String city = cities[cityWheel.getValue()];
            String district = b.onlyProvinceAndCity || districts.length == 0 ? "" : districts[districtWheel.getValue()];
            if (listener != null) {
                // The fourth value, the zip code, is always empty in this stub, whereas the
                // library passes the selected district's zip code there.
                listener.onSelected(province, city, district, "");
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = wheel(context, wheels, b.provinceCyclic);
        cityWheel = wheel(context, wheels, b.cityCyclic);
        districtWheel = wheel(context, wheels, b.districtCyclic);
        if (b.onlyProvinceAndCity) {
            districtWheel.setVisibility(android.view.View.GONE);
        }
        root.addView(wheels);

        provinces = regions.keySet().toArray(new String[0]);
        fill(provinceWheel, provinces, b.province);
        onProvinceChanged(b.city, b.district);
        provinceWheel.setOnValueChangedListener((p, o, n) -> onProvinceChanged(null, null));
        cityWheel.setOnValueChangedListener((p, o, n) -> onCityChanged(null));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onProvinceChanged(String preferCity, String preferDistrict) {
        cities = regions.get(provinces[provinceWheel.getValue()]).keySet().toArray(new String[0]);
        fill(cityWheel, cities, preferCity);
        onCityChanged(preferDistrict);
    }

    private void onCityChanged(String preferDistrict) {
        List<String> list = regions.get(provinces[provinceWheel.getValue()]).get(cities[cityWheel.getValue()]);
        districts = list.toArray(new String[0]);
        fill(districtWheel, districts.length == 0 ? new String[]{""} : districts, preferDistrict);
    }

    private static void fill(NumberPicker wheel, String[] values, String prefer) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        wheel.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        int index = 0;
        for (int i = 0; prefer != null && i < values.length; i++) {
            if (prefer.equals(values[i])) {
                index = i;
                break;
            }
        }
        wheel.setValue(index);
    }

    private NumberPicker wheel(Context context, LinearLayout parent, boolean cyclic) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Colour and size reach the wheels only from Android Q on; the library's own wheel views
        // apply them on every Android version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            wheel.setTextColor(b.textColor);
            wheel.setTextSize(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, b.textSize,
                    context.getResources().getDisplayMetrics()));
        }
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static TextView barText(Context context, String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    private static Map<String, Map<String, List<String>>> loadRegions(Context context, Builder b) {
        Map<String, Map<String, List<String>>> result = new LinkedHashMap<>();
        try (InputStream in = context.getAssets().open("province.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            JSONArray provinces = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject p = provinces.getJSONObject(i);
                Map<String, List<String>> cities = new LinkedHashMap<>();
                JSONArray cityArray = p.optJSONArray("city");
                for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                    JSONObject c = cityArray.getJSONObject(j);
                    List<String> areas = new ArrayList<>();
                    JSONArray areaArray = c.optJSONArray("area");
                    for (int k = 0; areaArray != null && k < areaArray.length(); k++) {
                        areas.add(areaArray.getString(k));
                    }
                    cities.put(c.getString("name"), areas);
                }
                if (!cities.isEmpty()) {
                    result.put(p.getString("name"), cities);
                }
            }
        } catch (IOException | JSONException e) {
            result.clear();
        }
        if (result.isEmpty()) {
            List<String> districts = new ArrayList<>();
            districts.add(b.district);
            Map<String, List<String>> cities = new LinkedHashMap<>();
            cities.put(b.city, districts);
            result.put(b.province, cities);
        }
        return result;
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String title = "选择地区";
        private String titleTextColor = "#000000";
        private String titleBackgroundColor = "#E9E9E9";
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province = "";
        private String city = "";
        private String district = "";
        private int textColor = Color.BLACK;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int visibleItems = 5;
        private int itemPadding = 5;
        private boolean onlyProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int size) { textSize = size; return this; }
        public Builder title(String text) { title = text; return this; }
        public Builder titleTextColor(String color) { titleTextColor = color; return this; }
        public Builder titleBackgroundColor(String color) { titleBackgroundColor = color; return this; }
        public Builder confirTextColor(String color) { confirmTextColor = color; return this; }
        public Builder cancelTextColor(String color) { cancelTextColor = color; return this; }
        public Builder province(String value) { province = value; return this; }
        public Builder city(String value) { city = value; return this; }
        public Builder district(String value) { district = value; return this; }
        public Builder textColor(int color) { textColor = color; return this; }
        public Builder provinceCyclic(boolean value) { provinceCyclic = value; return this; }
        public Builder cityCyclic(boolean value) { cityCyclic = value; return this; }
        public Builder districtCyclic(boolean value) { districtCyclic = value; return this; }
        /** Kept; a NumberPicker always shows three rows. */
        public Builder visibleItemsCount(int count) { visibleItems = count; return this; }
        /** Kept; a NumberPicker sets its own row spacing. */
        public Builder itemPadding(int padding) { itemPadding = padding; return this; }
        public Builder onlyShowProvinceAndCity(boolean value) { onlyProvinceAndCity = value; return this; }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
