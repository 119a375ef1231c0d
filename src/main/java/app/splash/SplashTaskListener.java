package app.splash;

import com.my.tv.universe.activities.SplashActivity;

import app.parser.AppUtils;

import f.e.a.e.p.h_2;

public class SplashTaskListener implements f.e.a.e.p.c<Void> {

    public SplashTaskListener(SplashActivity splashActivity) {}

    @Override
    public void a(h_2<Void> task) {
        int logLevel = AppUtils.logLevel;
        String.valueOf(task.l());
    }
}
