package com.garmelia.myspecialdiary.Activity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garmelia.myspecialdiary.Utils.ColorsEnum;
import com.garmelia.myspecialdiary.Utils.PreferenceHelper;
import com.garmelia.myspecialdiary.Utils.Utils;

import java.util.Locale;

/**
 * Every screen extends this one: it holds the preferences and colours the status and action bar
 * in the chosen theme colour.
 */
public class BaseActivity extends AppCompatActivity {

    protected PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new PreferenceHelper(this);
        Utils.changeStatusAndTitleBarColor(this, ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
    }

    /**
     * Applies the stored language to this screen's resources. 1, the default, is English, the only
     * language the strings ship in.
     */
    protected void setLang() {
        if (preferenceHelper.getLang() == 1) {
            Locale locale = Locale.ENGLISH;
            Locale.setDefault(locale);
            Configuration configuration = getResources().getConfiguration();
            configuration.setLocale(locale);
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
    }
}
