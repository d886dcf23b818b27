// Stand-in for the Unity engine, which loads this plug-in: each message to a game object is
// printed on one line of standard output.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
