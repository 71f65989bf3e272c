/*
 * A network backup settings item that only sets its title, with a "Coming soon!" suffix;
 * everything else is inherited.
 */
package com.meldara.hiqiipe.settings;

import com.meldara.hiqiipe.R;

public class NetworkBackupActivity extends SystemSettingItemBaseActivity{

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_network_backup)+":"+"Coming soon!");
    }
}
