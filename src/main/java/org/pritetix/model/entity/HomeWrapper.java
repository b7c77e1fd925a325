/*
 * Pairs the two results the home screen is built from, the widget reply and the live data, in
 * final fields that the constructor sets once and nothing replaces.
 */
package org.pritetix.model.entity;

/** The home screen's widgets together with what is live now. */
public class HomeWrapper {

    private final HomeScreen2Response homeScreen2Response;
    private final LiveDataWrapper liveDataWrapper;

    public HomeWrapper(HomeScreen2Response homeScreen2Response, LiveDataWrapper liveDataWrapper) {
        this.homeScreen2Response = homeScreen2Response;
        this.liveDataWrapper = liveDataWrapper;
    }

    public HomeScreen2Response getHomeScreen2Response() { return homeScreen2Response; }
    public LiveDataWrapper getLiveDataWrapper() { return liveDataWrapper; }
}
