// Stand-in for the subscriber-tracking SDK's event types.
package e9;

public enum c_2 {
    START_TRIAL, SUBSCRIBE, PURCHASE
}
