/*
 * Shows the ship's two hireable crew slots and the mercenary currently for hire, and lets the
 * player fire crew or hire the offered mercenary. All data lives in the shared Globala state:
 * updateRosterWindow reads ship type, crew array and special passenger flags and fills the layouts
 * via DrawMercenary. DrawMercenary attaches button listeners that change Globala.ship.Crew through
 * fireMercenary or hireMercenaryFromRoster and then redraw the whole roster. Both changes compare
 * the trader skill before and after and recompute buy prices for the current system only when it
 * changed.
 */
package com.eltator;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eltator.commonview.BayCreditView;
import com.eltator.utils.DNSoundManager;

public class Personnel extends AbstractActivity
{

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.personnel);
        updateRosterWindow();
    }

    /**
     * Updates the crew information
     */
    public void updateRosterWindow()
    {
        String errormessage;

        // update the credits
        BayCreditView bcv = (BayCreditView) findViewById(R.id.BayCreditView);
        bcv.refresh();

        // The error messages for the roster table
        TextView EmptyQuaters1 = (TextView) findViewById(R.id.TextViewNoQuaters1);
        TextView EmptyQuaters2 = (TextView) findViewById(R.id.TextViewNoQuaters2);
        TextView NoForHire = (TextView) findViewById(R.id.TextViewNoOneForHire);
        ViewGroup CrewQuaters1 = (ViewGroup) findViewById(R.id.CrewQuaters1);
        ViewGroup CrewQuaters2 = (ViewGroup) findViewById(R.id.CrewQuaters2);
        ViewGroup CrewHire = (ViewGroup) findViewById(R.id.CrewHire);

        // Everything is hidden first so that a slot shown by the previous redraw does not stay
        // visible; the branches below make visible only what applies now.
        EmptyQuaters1.setVisibility(View.INVISIBLE);
        EmptyQuaters2.setVisibility(View.INVISIBLE);
        CrewQuaters1.setVisibility(View.INVISIBLE);
        CrewQuaters2.setVisibility(View.INVISIBLE);
        CrewHire.setVisibility(View.INVISIBLE);

        // first the current crew on the ship
        for (int count = 0; count < 2; count++)
        {
            errormessage = null;
            // The last crew slot is reserved when Jarek or Wild is aboard, naming Jarek if both
            // are. Example: with CrewQuarters 3, count 1 is reserved; with CrewQuarters 2, count 0
            // is reserved and count 1 then reports no quarters.
            if ((count == (Globala.shipType[Globala.ship.Type].CrewQuarters - 2))
                    && ((Globala.jarekStatus == 1) || (Globala.wildStatus == 1)))
            {
                if (Globala.jarekStatus == 1)
                    errormessage = "Jarek's quarters";
                else
                    errormessage = "Wild's quarters";
            }
            else if (Globala.shipType[Globala.ship.Type].CrewQuarters <= (count + 1))
                errormessage = "No quarters available";
            else if (Globala.ship.Crew[count + 1] < 0)
                errormessage = "Vacancy";

            if (count == 0)
            {
                if (errormessage != null)
                {
                    EmptyQuaters1.setVisibility(View.VISIBLE);
                    EmptyQuaters1.setText(errormessage);
                }
                else
                {
                    DrawMercenary(Globala.ship.Crew[count + 1], CrewQuaters1, false, count +1);
                }
            }
            else
            {
                if (errormessage != null)
                {
                    EmptyQuaters2.setVisibility(View.VISIBLE);
                    EmptyQuaters2.setText(errormessage);
                }
                else
                {
                    DrawMercenary(Globala.ship.Crew[count + 1], CrewQuaters2, false, count + 1);
                }
            }
        }

        // A negative id means nobody is for hire in the current system.
        int MercID = Globala.GetForHire();
        if (MercID < 0)
        {
            NoForHire.setText("No one for hire");
            NoForHire.setVisibility(View.VISIBLE);
        }
        else
        {
            NoForHire.setVisibility(View.INVISIBLE);
            DrawMercenary(MercID, CrewHire, true, 1);
        }
    }

    /**
     * Each call replaces the button's listener, so a layout reused across redraws only ever reacts
     * with its latest Hire or Fire action. slotIndex is only used by the Fire action.
     */
    public void DrawMercenary(int mercenaryIndex, final ViewGroup mercenaryLayout, boolean forHire, final int slotIndex)
    {
        mercenaryLayout.setVisibility(View.VISIBLE);
        TextView name = (TextView) mercenaryLayout.findViewById(R.id.TextMercenaryName);
        TextView cost = (TextView) mercenaryLayout.findViewById(R.id.TextMercenaryCost);
        TextView pilot = (TextView) mercenaryLayout.findViewById(R.id.TextPilotSkill);
        TextView trader = (TextView) mercenaryLayout.findViewById(R.id.TextTraderSkill);
        TextView fighter = (TextView) mercenaryLayout.findViewById(R.id.TextFighterSkill);
        TextView engineer = (TextView) mercenaryLayout.findViewById(R.id.TextEngineerSkill);

        Button hireFire = (Button) mercenaryLayout.findViewById(R.id.ButtonHireFire);

        if (forHire)
        {
            hireFire.setText("Hire");
            hireFire.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View V)
                {
                    hireMercenaryFromRoster();
                    updateRosterWindow();
                }
            });
        }
        else
        {
            hireFire.setText("Fire");
            hireFire.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View V)
                {
                    fireMercenary(slotIndex);
                    updateRosterWindow();
                }
            });
        }

        // mercenaryIndex selects the mercenary record, whose NameIndex in turn selects the display
        // name.
        name.setText(Globala.MercenaryName[Globala.mercenary[mercenaryIndex].NameIndex]);
        cost.setText("Costs: " + Globala.MERCENARYHIREPRICE(mercenaryIndex) + " cr. daily");
        pilot.setText("Pilot: " + Globala.mercenary[mercenaryIndex].Pilot);
        trader.setText("Trader: " + Globala.mercenary[mercenaryIndex].Trader);
        fighter.setText("Fighter: " + Globala.mercenary[mercenaryIndex].Fighter);
        engineer.setText("Engineer: " + Globala.mercenary[mercenaryIndex].Engineer);
    }

    /**
     * Fire a mercenary
     * @param index the crew slot of the mercenary.
     */
    public void fireMercenary(int index)
    {
        // The skill is sampled before the change so prices are recomputed only when the crew
        // change actually alters the trader skill.
        int oldTraderSkill = Globala.TraderSkill(Globala.ship);

        // Firing slot 1 moves slot 2 down so filled slots stay at the front. Example: Crew[1]=5,
        // Crew[2]=8, fire slot 1 gives Crew[1]=8, Crew[2]=-1.
        if (index == 1)
            Globala.ship.Crew[1] = Globala.ship.Crew[2];

        Globala.ship.Crew[2] = -1;

        if (oldTraderSkill != Globala.TraderSkill(Globala.ship))
            Globala.RecalculateBuyPrices(Globala.currentSystem);
        
        DNSoundManager.getInstance().playSound(R.raw.fire_mercenary);
    }

    /**
     * This function simply returns the number of Quarters of the ship that are free to enlist mercenaries. This value is the same as the number of
     * crew you can have.
     */
    private int AvailableQuarters()
    {
        // Example: CrewQuarters 3 with Jarek aboard and Wild not gives 2.
        return Globala.shipType[Globala.ship.Type].CrewQuarters - ((Globala.jarekStatus == 1) ? 1 : 0)
                - ((Globala.wildStatus == 1) ? 1 : 0);
    }

    /**
     * Hires a mercenary from the ForHire roster if there is a free quarter, and recalculates the buy prices when the Trader Skill changes.
     */
    private void hireMercenaryFromRoster()
    {
        int oldTraderSkill = Globala.TraderSkill(Globala.ship);

        int MercID = Globala.GetForHire();

        // Slot 1 is preferred over slot 2; FirstFree stays -1 when both are taken.
        int FirstFree = -1;
        if (Globala.ship.Crew[1] == -1)
            FirstFree = 1;
        else if (Globala.ship.Crew[2] == -1)
            FirstFree = 2;

        // The slot index must be below the available quarters. Example: CrewQuarters 3 and no
        // special passengers give 3, so slot 2 is allowed; with Jarek aboard it is 2, so only slot
        // 1 can be filled.
        if ((FirstFree >= 0) && (AvailableQuarters() > FirstFree))
        {
            // MercID is not checked here; the Hire button is only drawn when GetForHire returned a
            // non-negative id.
            Globala.ship.Crew[FirstFree] = MercID;

            if (oldTraderSkill != Globala.TraderSkill(Globala.ship))
                Globala.RecalculateBuyPrices(Globala.currentSystem);
            
            DNSoundManager.getInstance().playSound(R.raw.hire_mercenary);
        }
        else
        {
            // Shown both when no crew slot is free and when free slots exceed the usable quarters.
            Globala.frmAlert(Personnel.this, null, R.string.NoFreeQuartersString);
        }
    }
}
