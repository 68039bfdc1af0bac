/*
 * Lets the data binding runtime turn a layout into one of this app's binding classes. A static
 * table maps each root tag of the form "layout/<name>_0" to its layout id, and getLayoutId looks
 * tags up there. getDataBinder then picks the binding class by that id and builds it over the
 * inflated root view. convertBrIdToString names the four variable ids the bindings accept. A
 * layout or id not listed yields null or 0, which the runtime takes as not bound here.
 */
package androidx.databinding;

import android.view.View;

import java.util.HashMap;

import kr.e777.daeriya.jang1260.BR;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.databinding.ActivityMainBinding;
import kr.e777.daeriya.jang1260.databinding.ActivityMainCallListBinding;
import kr.e777.daeriya.jang1260.databinding.ActivityMenuBinding;
import kr.e777.daeriya.jang1260.databinding.ActivityProfitBinding;
import kr.e777.daeriya.jang1260.databinding.ItemBannerListBinding;
import kr.e777.daeriya.jang1260.databinding.ItemDepositListBinding;
import kr.e777.daeriya.jang1260.databinding.ItemMainCallListBinding;
import kr.e777.daeriya.jang1260.databinding.ItemServiceCallListBinding;
import kr.e777.daeriya.jang1260.databinding.ItemStoreListBinding;
import kr.e777.daeriya.jang1260.databinding.ItemStoreMenuListBinding;

/**
 * DataBindingUtil 이 찾는 매퍼: 레이아웃 id 와 루트 태그("layout/<이름>_0")를 손으로 쓴 바인딩에 잇는다.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Filled once when the class loads; read only by getLayoutId.
     */
    private static final HashMap<String, Integer> TAGS = new HashMap<>();

    static {
        // names[i] and ids[i] must describe the same layout, because the loop pairs them by index.
        // Reordering one array alone maps a tag to the wrong id, and a names array shorter than
        // ids makes the class initializer fail.
        String[] names = {"activity_main", "activity_main_call_list", "activity_menu",
                "activity_profit", "item_banner_list", "item_deposit_list", "item_main_call_list",
                "item_service_call_list", "item_store_list", "item_store_menu_list"};
        int[] ids = {R.layout.activity_main, R.layout.activity_main_call_list,
                R.layout.activity_menu, R.layout.activity_profit, R.layout.item_banner_list,
                R.layout.item_deposit_list, R.layout.item_main_call_list,
                R.layout.item_service_call_list, R.layout.item_store_list,
                R.layout.item_store_menu_list};
        for (int i = 0; i < ids.length; i++) {
            // For example "item_store_list" becomes the key "layout/item_store_list_0".
            TAGS.put("layout/" + names[i] + "_0", ids[i]);
        }
    }

    /**
     * Plain if tests against R.layout values; an id with no match, including 0, returns null
     * rather than throwing.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) return new ActivityMainBinding(component, view);
        if (layoutId == R.layout.activity_main_call_list) return new ActivityMainCallListBinding(component, view);
        if (layoutId == R.layout.activity_menu) return new ActivityMenuBinding(component, view);
        if (layoutId == R.layout.activity_profit) return new ActivityProfitBinding(component, view);
        if (layoutId == R.layout.item_banner_list) return new ItemBannerListBinding(component, view);
        if (layoutId == R.layout.item_deposit_list) return new ItemDepositListBinding(component, view);
        if (layoutId == R.layout.item_main_call_list) return new ItemMainCallListBinding(component, view);
        if (layoutId == R.layout.item_service_call_list) return new ItemServiceCallListBinding(component, view);
        if (layoutId == R.layout.item_store_list) return new ItemStoreListBinding(component, view);
        if (layoutId == R.layout.item_store_menu_list) return new ItemStoreMenuListBinding(component, view);
        return null;
    }

    // merge 루트 레이아웃은 없다.
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * A null tag or one not in TAGS gives 0; "layout/activity_menu_0" gives
     * R.layout.activity_menu.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : TAGS.get(tag);
        return id == null ? 0 : id;
    }

    /**
     * The case labels need BR fields that are compile-time constants; any other id yields null.
     */
    @Override
    public String convertBrIdToString(int id) {
        switch (id) {
            case BR._all: return "_all";
            case BR.dialog: return "dialog";
            case BR.activity: return "activity";
            case BR.listVO: return "listVO";
            default: return null;
        }
    }
}
