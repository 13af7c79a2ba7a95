/*
 * Keeps two static lists of activities so that a whole set of screens can be closed at once, as on
 * a forced logout. addActivity and removeActivity change only the first list.
 */
package com.obbenia.xlzs_jkmj.util;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    public static List<AppCompatActivity> activities = new ArrayList<>();
    public static List<AppCompatActivity> secondaryActivities = new ArrayList<>();

    public static void addActivity(AppCompatActivity activity) {
        activities.add(activity);
    }

    public static void removeActivity(AppCompatActivity activity){
        activities.remove(activity);
    }

    public static void finishAll() {

        // Activities already finishing are skipped. The list itself is not cleared here.
        for (Activity activity : activities) {
            if(!activity.isFinishing()){
                activity.finish();
            }
        }
    }

    public static void finishSecondaryAll() {

        for (Activity activity : secondaryActivities) {
            if(!activity.isFinishing()){
                activity.finish();
            }
        }
    }

}
