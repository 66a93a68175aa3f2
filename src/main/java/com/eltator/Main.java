/*
 * Shows the commander's main pad screen with the commander name at the top and offers one click
 * handler per section, each of which starts the matching activity on top of this one. The back key
 * is intercepted so this screen is kept alive and the task is moved to the background instead of
 * being finished.
 */
package com.eltator;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class Main extends AbstractActivity
{

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.commanderpad);

        // Write the name of the commander to the top of the window.
        TextView Name = (TextView) findViewById(R.id.textcommandername1);
        // The name is read from shared global state only once, when the activity is created, so a
        // later name change is not shown until the activity is recreated.
        Name.setText(Globala.commanderName);
    }

    public void bankOnClick(View view)
    {
        Intent intent = new Intent(this, GalacticBank.class);
        startActivity(intent);
    }

    public void commanderStatusOnClick(View view)
    {
        Intent intent = new Intent(this, CommanderStatus.class);
        startActivity(intent);
    }

    public void personnelOnClick(View view)
    {
        Intent intent = new Intent(this, Personnel.class);
        startActivity(intent);
    }

    public void galacticChartOnClick(View view)
    {
        Intent intent = new Intent(this, GalacticChart.class);
        startActivity(intent);
    }

    public void shipInfoOnClick(View view)
    {
        Intent intent = new Intent(this, ShipInformation.class);
        startActivity(intent);
    }

    public void questsOnClick(View view)
    {
        Intent intent = new Intent(this, Quests.class);
        startActivity(intent);
    }

    public void shipCargoOnClick(View view)
    {
        Intent intent = new Intent(this, Cargo.class);
        startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // With false, the task is only sent back if this activity is the root of its task;
            // returning true consumes the event so the default back handling, which would finish
            // the activity, does not run.
            moveTaskToBack(false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
