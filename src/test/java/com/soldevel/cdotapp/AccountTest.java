package com.soldevel.cdotapp;

import com.soldevel.cdotapp.activity.main.MainActivity;

import host.Host;

/** What the account jobs' tests share: the main screen to start from. */
public abstract class AccountTest extends AppTest {

    /** The main screen as the app opens it after its start, the privacy statement already accepted. */
    protected MainActivity main() {
        MyApplication.putValue("accept", 1);
        return Host.start(MainActivity.class);
    }
}
