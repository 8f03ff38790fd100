/*
 * Callback base receiving a client id string; the default does nothing.
 */
package com.calralix.game.sdkcommon;

public abstract class ClientIdListener
{
    public void onClientIdReceived(String clientId)
    {
    }
}
