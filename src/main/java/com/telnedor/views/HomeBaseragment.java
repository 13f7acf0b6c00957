/*
 * Base for the home tabs. It reads its tab category from the arguments, inflates the subclass's
 * layout and lets ButterKnife bind the poster views. Once the activity exists it requests that
 * tab's home data, and a poster click opens the matching screen. bindData spreads the response
 * over the big and small poster lists through bindItems, which also clears posters left without an
 * item. The lists exist only between the inject in onCreateView and the reset in onDestroyView,
 * and lunchItem casts every clicked view to ViewDataLoader.
 */
package com.telnedor.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.telnedor.tv.DetailActivity;
import com.telnedor.tv.DummyActivity;
import com.telnedor.tv.EagleApplication;
import com.telnedor.tv.RankActivity;
import com.telnedor.tv.SubjectActivity;
import com.telnedor.tv.bean.Category;
import com.telnedor.tv.bean.HomeData;
import com.telnedor.tv.bean.HomeItemData;
import com.telnedor.tv.db.dao.HomeDataDB;
import com.telnedor.tv.http.RequestManager;
import com.telnedor.tv.init.Define;
import com.telnedor.util.ScreenAdapterHelper;
import com.telnedor.widget.BigPosterWidget;
import com.telnedor.widget.SmallPosterWidget;

import java.util.List;

public abstract class HomeBaseragment extends Fragment {

    List<BigPosterWidget> bigPosters;
    List<SmallPosterWidget> smallPosters;
    HomeDataDB homeDataDB;
    Category fragmentCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category arrives under the key "tab", which the subclasses' newInstance sets.
        // Without arguments the field keeps its earlier value, which is how HomeHotFragment's
        // preset can remain.
        Bundle args = getArguments();
        if (args != null) {
            fragmentCategory = (Category) args.getSerializable("tab");
        }

        homeDataDB = new HomeDataDB(EagleApplication.getInstance(),
                fragmentCategory
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        ScreenAdapterHelper.adaptView(root);

        // Must follow inflation and scaling: it runs the generated inject, which sets the poster
        // lists and click listeners on this root.
        ButterKnife.inject(this, root);

        return root;
    }

    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public final void lunchItem(View view) {
        ViewDataLoader viewDataLoader = (ViewDataLoader) view;
        HomeItemData info;

        // A poster with no bound item does nothing when clicked.
        if ((info = viewDataLoader.getItemData()) == null) {
            return;
        }

        String code, packageName;
        int model, model_origin;
        Intent intent;

        if (!TextUtils.isEmpty(info.item) && info.item.equals("topic")) {
            code = info.code;
            model_origin = info.model ;
            // models above 3 are treated as the default subject model
            model = (model_origin > 3 ? 0 : model_origin);
            // Model 2 opens DummyActivity with only the item image and needs no code, so it opens
            // even when code is empty. Any other model returns on an empty code.
            if(model == 2) {
                intent = new Intent();
                intent.setClass(getActivity(), DummyActivity.class);
                intent.putExtra("DummyActivity_img_key",
                        info.image);
                startActivity(intent);
                return;
            }
            if (model == 3) {
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                intent = new Intent();
                intent.setClass(getActivity(), RankActivity.class);
                intent.putExtra("CGY_FOR_CATEGORY_PAGE_INTENT",
                        code);
                intent.putExtra("SUBJECT_MODEL_KEY", model);
                intent.putExtra("CATEGORY_PAGE_TITLE", info.getTitle());
                startActivity(intent);
                return;
            } else {
                if (TextUtils.isEmpty(code)) {
                    return;
                }
            }

            // Reached for every topic model other than 2 and 3, including values above 3 that were
            // mapped to 0. For example, model 7 becomes 0 and opens SubjectActivity with model 0.
            intent = new Intent();
            intent.setClass(getActivity(), SubjectActivity.class);
            intent.putExtra("CGY_FOR_CATEGORY_PAGE_INTENT",
                    code);
            intent.putExtra("SUBJECT_MODEL_KEY", model);
            intent.putExtra("CATEGORY_PAGE_TITLE", info.getTitle());
        } else {
            // Any item whose item field is not "topic", including an empty one, is treated as an
            // app and opens its detail page by package name.
            packageName = info.pkg;
            if (TextUtils.isEmpty(packageName)) {
                return;
            }

            intent = new Intent();
            intent.setClass(getActivity(), DetailActivity.class);
            intent.putExtra("PKG_FOR_DETAIL_PAGE_INTENT", packageName);
        }

        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The request passes the enum constant's name as the category, and a RequestCallback that
        // holds this fragment receives the response.
        RequestManager.getInstance().dataService.getHomeData(
                fragmentCategory.name(),
                Define.groupId,
                new RequestCallback(this));
    }

    void bindData(final HomeData data) {
        if (data == null) {
            return;
        }

        // top feeds the big posters and bottom feeds the small ones, each matched by list index.
        bindItems(bigPosters, data.top);
        bindItems(smallPosters, data.bottom);
    }

    static void bindItems(List<? extends ViewDataLoader> views,
                          List<HomeItemData> data) {
        // The lists are null after onDestroyView's reset, so data that arrives after the view is
        // gone binds nothing.
        if (views == null || data == null) {
            return;
        }

        int viewSize = views.size();
        int dataSize = data.size();

        // Example: 4 small posters and 6 bottom items bind items 0 to 3 and ignore the rest. With
        // 4 posters and 2 items, two posters are bound and two are cleared.
        int sizeMin = (viewSize > dataSize ? dataSize : viewSize);

        for (int i = 0; i < sizeMin; i++) {
            views.get(i).setItemData(data.get(i));
        }

        // clear the views that got no data
        for (int i = 0, sizeDiff = viewSize - sizeMin; i < sizeDiff; i++) {
            views.get(sizeMin + i).setItemData(null);
        }
    }
}
