package com.ds.lcajappbase.lcajappcmds.command;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;
import com.dassault_systemes.pprnblcabase.notifications.LCAObjectUpdatedNotification;

/**
 * A command class that works on a collection of objects.
 * Extend this class if your command is applied to a collection of objects (instead of a single object)
 * but modifies the objects so that the view will need to be refreshed for all affected objects.
 */
public abstract class MultiObjectUpdateCommand extends LCABaseCommand
{
    
    /**
     * Raise object updated notifications for all objects affected by this command.
     */
    public void raiseObjectUpdatedNotifications(CATSession session)
    {
        // A null or empty selection sends no notifications at all.
        PortalUID[] objUids = getPortalUIDs(session);
        if (objUids != null && objUids.length > 0)
        {
            for (int i=0; i<objUids.length; i++)
            {
                // Each object gets its own notification, so a UID listed twice in the array is
                // notified twice.
                new LCAObjectUpdatedNotification(session, objUids[i]).send(session);
            }
        }
    }
}
