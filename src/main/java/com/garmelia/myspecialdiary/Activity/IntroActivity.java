/*
 * Runs the app's opening screen: a slide-up animation on the title image, then either a direct
 * jump to MainActivity or a password prompt. The stored password and theme color come from
 * PreferenceHelper. The prompt's field and button stay hidden until the animation ends; a match
 * with the stored password opens MainActivity, while a mismatch clears the field and shows an
 * error hint.
 */
package com.garmelia.myspecialdiary.Activity;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garmelia.myspecialdiary.R;
import com.garmelia.myspecialdiary.Utils.ColorsEnum;
import com.garmelia.myspecialdiary.Utils.PreferenceHelper;
import com.garmelia.myspecialdiary.Utils.Utils;

public class IntroActivity extends BaseActivity {

    private ImageView img;
    private PreferenceHelper helper;
    private EditText password;
    private Button signIn;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLang runs before setContentView, so the layout is inflated after it has taken effect.
        setLang();
        setContentView(R.layout.activity_intro);
        getSupportActionBar().hide();
        helper = new PreferenceHelper(this);
        img = findViewById(R.id.title);
        password = findViewById(R.id.password_txt);
        signIn = findViewById(R.id.sign_in_btn);
        layout = findViewById(R.id.activity_intro);
        // Appearing and disappearing children animate over 1700 ms, which covers the password
        // field and button when they are made visible at the end of the slide-up.
        layout.setLayoutTransition(new LayoutTransition());
        layout.getLayoutTransition().enableTransitionType(LayoutTransition.APPEARING);
        layout.getLayoutTransition().setDuration(LayoutTransition.APPEARING, 1700);
        layout.getLayoutTransition().enableTransitionType(LayoutTransition.DISAPPEARING);
        layout.getLayoutTransition().setDuration(LayoutTransition.DISAPPEARING, 1700);
        Utils.setViewPrimaryColor(layout, ColorsEnum.getEnum(helper.getThemeColor()));
        Utils.setButtonTextPrimaryColor(signIn,ColorsEnum.getEnum(helper.getThemeColor()));
        // Layout background, button text and system bars all take the stored theme color.
        Utils.changeStatusAndTitleBarColor(this,ColorsEnum.getEnum(helper.getThemeColor()));
        setAnimation();
        setListeners();
    }

    private void setListeners() {
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exact string comparison; the button is only made visible when a non-empty
                // password is stored, as decided in onAnimationEnd. On success finish removes this
                // screen, so Back does not return to the prompt.
                if (helper.getPassword().equals(password.getText().toString())) {
                    img.setVisibility(View.GONE);
                    Intent intent = new Intent(IntroActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    // A wrong attempt clears the field and puts the error message in its hint, so
                    // the message shows in the now-empty field.
                    password.setText("");
                    password.setHint(getString(R.string.wrong_pass));
                }
            }
        });
    }

    private void setAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Without a stored password the sign-in step is skipped
                if (helper.getPassword() == null || helper.getPassword().equals("")) {
                    img.setVisibility(View.GONE);
                    Intent intent = new Intent(IntroActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    password.setVisibility(View.VISIBLE);
                    signIn.setVisibility(View.VISIBLE);
                }
            }

        });
        // The choice between skipping to MainActivity and prompting for the password is made only
        // when this animation ends.
        img.startAnimation(animation);
    }
}
