/*
 * Supplies banner pages to a ViewPager, loading each image with Glide and making each page
 * clickable. The count reports the banner count times 1000, and each page position is folded back
 * onto the real list with a modulo. This lets the pager be swiped far in either direction through
 * repeating banners. On a click, a banner without a link shows a toast. Otherwise the link opens
 * in WebViewActivity or goes to the system through ACTION_VIEW.
 */
package kr.e777.daeriya.jang1260.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.databinding.ItemBannerListBinding;
import kr.e777.daeriya.jang1260.ui.WebViewActivity;
import kr.e777.daeriya.jang1260.util.Utils;
import kr.e777.daeriya.jang1260.vo.InitVO;

public class BannerListAdapter extends PagerAdapter {
    private Context mCtx;
    private List<InitVO.BannerListVO> bannerListVO;
    /**
     * Holds the binding of the page inflated last, since each instantiateItem call overwrites it.
     */
    private ItemBannerListBinding binding;

    public BannerListAdapter(Context ctx, List<InitVO.BannerListVO> listVO) {
        this.mCtx = ctx;
        this.bannerListVO = listVO;
    }

    @Override
    public int getCount() {
        // With 3 banners this reports 3000 pages. An empty list gives 0, so instantiateItem, which
        // divides by the size, is never called.
        return bannerListVO.size() * 1000;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Maps the virtual position onto a real banner, e.g. position 7 with 3 banners gives 7 % 3
        // = 1, the second banner. It is final so the click listener reads that same banner.
        final int finalPosition = position % bannerListVO.size();
        binding = DataBindingUtil.inflate(LayoutInflater.from(mCtx), R.layout.item_banner_list, null, false);

        // The banner's image path is appended to a fixed base address to form the image location.
        Glide.with(mCtx).load("https://banner.example/" + bannerListVO.get(finalPosition).img_path).into(binding.itemBannerImg);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(bannerListVO.get(finalPosition).url)) {
                    Utils.toastShowing(mCtx, mCtx.getString(R.string.service_prepare_no));
                } else {
                    // Banner URLs under the shop prefix open inside WebViewActivity through the
                    // "webUrl" extra; all others go to an external viewer.
                    if (bannerListVO.get(finalPosition).url.contains("http://m.applia.co.kr/")) {
                        Intent intent = new Intent(mCtx, WebViewActivity.class);
                        intent.putExtra("webUrl", bannerListVO.get(finalPosition).url);
                        mCtx.startActivity(intent);
                    } else {
                        mCtx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bannerListVO.get(finalPosition).url)));
                    }
                }
            }
        });

        // The pager expects instantiateItem to attach the page itself. The returned root is the
        // key that isViewFromObject compares against.
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the page view itself, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
