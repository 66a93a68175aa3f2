/*
 * Handles the lite version's warp limit: logic counts warps in Globala.universeimplodes and asks
 * the activity to show the implode dialog at each multiple of the MaxUniverseImplode resource.
 * onCreateDialog builds the two non-cancellable alerts for the ids defined here. logic and
 * displayLiteDialog do nothing unless the application reports isLiteVersion.
 */
package com.eltator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class Implode {

    public static final int DIALOG_UNIVERSE_IMPLODE_PREMESSAGE = 1;
    public static final int DIALOG_UNIVERSE_IMPLODES = 2;
    
    /**
     * Returns null for any id other than the two constants.
     */
    static Dialog onCreateDialog(Context context, int id) {
        Dialog dialog = null;

        switch (id) {
        
        case DIALOG_UNIVERSE_IMPLODE_PREMESSAGE: {
            
            String message = context.getResources().getString(R.string.UniverseImplodesPreMessage);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message).setCancelable(false).setTitle("Universe due to Implode")
                    .setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            dialog = builder.create();
            break;
        }
        case DIALOG_UNIVERSE_IMPLODES: {
            
            String message = context.getResources().getString(R.string.UniverseImplodes);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message)
                   .setCancelable(false)
                   .setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            
            dialog = builder.create();
            break;
        }
        default:
            break;
        }
        return dialog;
    }

    /**
     * The counter only grows, so the dialog repeats: with a resource value of 50 it shows at
     * counts 50, 100, 150 and so on; the resource must not be zero because it is the divisor.
     */
    public static void logic(Activity context) {

        if (((Globala) context.getApplication()).isLiteVersion()) {
            Globala.universeimplodes++;
        
            int result = context.getResources().getInteger(R.integer.MaxUniverseImplode);
            
            if (Globala.universeimplodes % result == 0) {
                context.showDialog(DIALOG_UNIVERSE_IMPLODES);
            }
        }
    }

    public static boolean displayLiteDialog(Activity context) {
        
        boolean result = false;
        
        // Returns true when the dialog was requested, telling the caller that the lite limit
        // applies.
        if (((Globala) context.getApplication()).isLiteVersion()) {
            context.showDialog(DIALOG_UNIVERSE_IMPLODES);
            result = true;
        }
        return result;
    }
}
