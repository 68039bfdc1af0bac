/*
 * Application subclass that fills static, process-wide state on start: the application context, a
 * map from activity ID to screen title built from two string-array resources, a shared Calendar
 * and the debuggable flag. onLowMemory rebuilds any of these that are null and shows a toast.
 * Other code reads the statics directly, so they are only valid after onCreate has run.
 */
package kr.e777.daeriya.jang1260;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.widget.Toast;

import java.util.Calendar;
import java.util.HashMap;

public class DaeriyaApp extends Application {
    /**
     * Starts as true and is not changed anywhere in this class.
     */
    public static boolean isTestMode = true;
    public static boolean isDebugMode;
    public static String mPackageName;
    public static Calendar mCalendar;
    public static Context aCtx;
    public static HashMap<String, String> mActivityTitle;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before convertActivityName, which reads aCtx to load its resources.
        aCtx = getApplicationContext();
        if( mActivityTitle == null ){
            mActivityTitle = convertActivityName();
        }
        if( mCalendar == null ){
            mCalendar = Calendar.getInstance();
        }
        isDebugMode = getBuildMode( aCtx );

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The context is reassigned only when the title map is missing, then the map is rebuilt
        // with it.
        if( mActivityTitle == null ){
            aCtx = getApplicationContext();
        }
        if( mActivityTitle == null ){
            mActivityTitle = convertActivityName();
        }
        if( mCalendar == null ){
            mCalendar = Calendar.getInstance();
        }
        isDebugMode = getBuildMode( aCtx );
        Toast.makeText(getApplicationContext(), "LowMemory", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Pairs the two arrays by index, e.g. ids {"A","B"} and titles {"X","Y"} give A→X and B→Y. The
     * titles array needs at least as many entries as the ids array, and a repeated id keeps the
     * last title.
     */
    public static HashMap<String, String> convertActivityName(){
        HashMap<String, String> map = new HashMap<>();
        String[] activityIds = aCtx.getResources().getStringArray( R.array.activityName );
        String[] activityTitles = aCtx.getResources().getStringArray( R.array.titleStr );
        final int idSize = activityIds.length;
        for( int i = 0; i < idSize; i++ ){
            map.put( activityIds[i], activityTitles[i] );
        }
        return map;
    }

    // 디버그 빌드 여부 (FLAG_DEBUGGABLE)
    public static boolean getBuildMode(Context mContext){
        ApplicationInfo appInfo = mContext.getApplicationInfo();
        // Masks out the single debuggable bit, so the result is true only when the manifest marks
        // the build debuggable.
        return  ( ( appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE ) == ApplicationInfo.FLAG_DEBUGGABLE );
    }

}
