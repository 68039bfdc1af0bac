/*
 * Bottom menu bar that inflates inc_menu_bar into itself, finds five menu controls, hides each one
 * according to a Setting flag and wires them to menuTab. menuTab opens the mileage, withdrawal or
 * setting screen, shows a toast for the recommend button and does nothing more for the Kakaotalk
 * image. Callers can replace that routing by passing their own listener to setOnClickListener,
 * which reaches every child control. The context must be an Activity, because menuTab casts it
 * after a click.
 */
package kr.e777.daeriya.jang1260.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.Setting;
import kr.e777.daeriya.jang1260.ui.MileageActivity;
import kr.e777.daeriya.jang1260.ui.SettingActivity;
import kr.e777.daeriya.jang1260.ui.WithdrawalActivity;
import kr.e777.daeriya.jang1260.util.DaeriyaSharedPrefHelper;

/**
 * 02. 하단 메뉴 클래스
 **/
public class MenuView extends LinearLayout{
    
    private Context mCtx;
    private Resources mRes;
    /**
     * Static, so every MenuView shares one helper, created from the context of the first instance
     * that is built.
     */
    private static DaeriyaSharedPrefHelper pref;
    
    private Button vMenuMileage;
    private Button vMenuWithdrawal;
    private ImageView vMenuKakaotalk;
    private Button vMenuRecommend;
    private Button vMenuSetting;
    
    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public MenuView(Context context) {
        super(context);
        initView(context);
    }
    
    /* ************************************************************************
     * Public
     ************************************************************************ */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // Replaces menuTab on each child, so once a caller sets a listener the built-in navigation
        // no longer runs. The null checks let it run while the child fields are still unset.
        super.setOnClickListener(l);
        if (vMenuMileage != null)vMenuMileage.setOnClickListener(l);
        if (vMenuWithdrawal != null)vMenuWithdrawal.setOnClickListener(l);
        if (vMenuKakaotalk != null)vMenuKakaotalk.setOnClickListener(l);
        if (vMenuRecommend != null)vMenuRecommend.setOnClickListener(l);
        if (vMenuSetting != null)vMenuSetting.setOnClickListener(l);
    }
    
    /**
     * 03-1. 적립내역 버튼 객체 얻기
     */
    public Button getMenuMileage() {
        return vMenuMileage;
    }
    
    /**
     * 03-1. 적립내역 버튼 객체 설정하기
     */
    public void setMenuMileage(Button vMenuMileage) {
        // Only swaps the field: the new button is not added to the layout, gets no listener, and
        // onDisplay is not rerun for it.
        this.vMenuMileage = vMenuMileage;
    }
    
    /**
     * 03-2. 출금신청 버튼 객체 얻기
     */
    public Button getMenuWithdrawal() {
        return vMenuWithdrawal;
    }
    
    /**
     * 03-2. 출금신청 버튼 객체 설정하기
     */
    public void setMenuWithdrawal(Button vMenuWithdrawal) {
        this.vMenuWithdrawal = vMenuWithdrawal;
    }
    
    /**
     * 03-3. 카카오톡 버튼 객체 얻기
     */
    public ImageView getMenuKakaotalk() {
        return vMenuKakaotalk;
    }
    
    /**
     * 03-3. 카카오톡 버튼 객체 설정하기
     */
    public void setMenuKakaotalk(ImageView vMenuKakaotalk) {
        this.vMenuKakaotalk = vMenuKakaotalk;
    }
    
    /**
     * 03-4. 추천하기 버튼 객체 얻기
     */
    public Button getMenuRecommend() {
        return vMenuRecommend;
    }
    
    /**
     * 03-4. 추천하기 버튼 객체 설정하기
     */
    public void setMenuRecommend(Button vMenuRecommend) {
        this.vMenuRecommend = vMenuRecommend;
    }
    
    /**
     * 03-5. 설정 버튼 객체 얻기
     */
    public Button getMenuSetting() {
        return vMenuSetting;
    }
    
    /**
     * 03-5. 설정 버튼 객체 설정하기
     */
    public void setMenuSetting(Button vMenuSetting) {
        this.vMenuSetting = vMenuSetting;
    }
    
    /* ************************************************************************
     * Private
     ************************************************************************ */
    private void initView(Context context) {
        mCtx = context;
        mRes = getResources();
        
        if (pref == null) pref = DaeriyaSharedPrefHelper.getInstance(mCtx);
        
        // Load layout
        View v = LayoutInflater.from(mCtx).inflate(R.layout.inc_menu_bar, this, false);
        // Passing this bar as parent with attachToRoot false gives the inflated root layout params
        // from this LinearLayout, and addView then attaches it once.
        addView(v);
        
        // These casts assume inc_menu_bar declares gnb_menu_01, 02, 04 and 05 as Buttons and
        // gnb_menu_03 as an ImageView. A missing id yields null, and the listener calls below
        // would throw.
        vMenuMileage = (Button) v.findViewById(R.id.gnb_menu_01);
        vMenuWithdrawal = (Button) v.findViewById(R.id.gnb_menu_02);
        vMenuKakaotalk = (ImageView) v.findViewById(R.id.gnb_menu_03);
        vMenuRecommend = (Button) v.findViewById(R.id.gnb_menu_04);
        vMenuSetting = (Button) v.findViewById(R.id.gnb_menu_05);
        
        vMenuMileage.setOnClickListener(menuTab);
        vMenuWithdrawal.setOnClickListener(menuTab);
        vMenuKakaotalk.setOnClickListener(menuTab);
        vMenuRecommend.setOnClickListener(menuTab);
        vMenuSetting.setOnClickListener(menuTab);
        
        // Visibility is read from Setting only here, at construction.
        onDisplay();
    }
    
    private void onDisplay() {
        // GONE rather than INVISIBLE, so a hidden control takes no space and the remaining ones
        // close the gap.
        vMenuMileage.setVisibility(Setting.GNB_MILEAGE_VISIBLE ? View.VISIBLE : View.GONE );
        vMenuWithdrawal.setVisibility(Setting.GNB_WITHDRAWAL_VISIBLE ? View.VISIBLE : View.GONE );
        vMenuKakaotalk.setVisibility(Setting.GNB_KAKAOTALK_VISIBLE ? View.VISIBLE : View.GONE );
        vMenuRecommend.setVisibility(Setting.GNB_RECOMMEND_VISIBLE ? View.VISIBLE : View.GONE );
        vMenuSetting.setVisibility(Setting.GNB_SETTING_VISIBLE ? View.VISIBLE : View.GONE );
    }
    
    private OnClickListener menuTab = new OnClickListener() {
        @Override
        public void onClick(View v) {
            
            Intent intent = new Intent();
            
            // An id not listed here skips every case and still reaches the transition override
            // with nothing started. After an activity is started, overridePendingTransition(0,0)
            // turns off its enter and exit animations.
            switch(v.getId()){
            case R.id.gnb_menu_01:
                intent.setClass(mCtx, MileageActivity.class);
                mCtx.startActivity(intent);
                break;
            case R.id.gnb_menu_02:
                intent.setClass(mCtx, WithdrawalActivity.class);
                mCtx.startActivity(intent);
                break;
            // Returns before the transition override, so this press changes no screen and only
            // prints a line to standard output.
            case R.id.gnb_menu_03: //카카오톡
            	System.out.println("눌리긴 하지???????");
                return;
            // Shows a short toast, then still reaches overridePendingTransition even though no
            // activity was started.
            case R.id.gnb_menu_04: //추천하기 -> 준비중
            	Toast.makeText(mCtx, "준비중 입니다.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.gnb_menu_05:
                intent.setClass(mCtx, SettingActivity.class);
                mCtx.startActivity(intent);
                break;
            }
            
            ((Activity)mCtx).overridePendingTransition(0,0);
        }
    };

}
