/*
 * Checks nearby search and parking queries against the local server, all around one downtown
 * point. Search results reach a plain Outcome through SearchOutcome, a listener that forwards both
 * callbacks, while the parking tests pass Outcome subclasses directly. The last test expects
 * ParkingRadiusOptions to reject a parking type value as soon as it is set, before any request is
 * made.
 */
package com.jalteren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.LocationMatch;
import com.jalteren.sdk.model.ParkingBlock;
import com.jalteren.sdk.model.ParkingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchAndParkingTest extends SdkTestSupport {
    private static final GeoPoint DOWNTOWN = new GeoPoint(47.6097, -122.3422);

    @Test
    public void searchNearbyFindsPlaceByName() {
        // An anonymous Outcome subclass; SearchOutcome wraps it because Outcome itself does not
        // implement the search listener.
        Outcome<List<LocationMatch>> outcome = new Outcome<List<LocationMatch>>() {
        };
        JalterenCore.getSearchManager().searchNearby(new SearchManager.NearbySearchOptions("market", DOWNTOWN),
                new SearchOutcome(outcome));
        List<LocationMatch> matches = await(outcome);
        assertNull(outcome.error());
        assertEquals(1, matches.size());
        // Exactly one match is expected for "market", formatted with its street address.
        assertEquals("Pike Place Market, 85 Pike St", matches.get(0).getFormattedAddress());
    }

    @Test
    public void parkingInRadiusFindsNearLotsOnly() {
        ParkingOutcome outcome = new ParkingOutcome();
        JalterenCore.getParkingManager().getParkingInfoInRadius(new ParkingManager.ParkingRadiusOptions(DOWNTOWN, 500), outcome);
        ParkingInfo info = await(outcome);
        assertNull(outcome.error());
        // Within a radius argument of 500 only the lot "LOT1" is expected.
        assertEquals(1, info.getParkingLots().size());
        assertEquals("LOT1", info.getParkingLots().get(0).getId());
    }

    @Test
    public void parkingBlockById() {
        Outcome<ParkingBlock> outcome = new BlockOutcome();
        ParkingManager.ParkingBlockOptions options = new ParkingManager.ParkingBlockOptions();
        // The block is looked up by id alone; a probability of 0.8 is expected for "B2".
        options.setId("B2");
        // The cast is needed because the variable's declared type is the plain Outcome, which does
        // not implement the block listener.
        JalterenCore.getParkingManager().getParkingBlockInformation(options, (BlockOutcome) outcome);
        assertEquals(0.8, await(outcome).getProbability(), 1e-9);
    }

    @Test(expected = ParkingManager.ParkingManagerException.class)
    public void parkingTypeWithoutLotsOrBlocksIsRejected() {
        // The exception must come from the setter itself, since no request follows.
        new ParkingManager.ParkingRadiusOptions(DOWNTOWN, 500).setParkingType(4);
    }

    static class SearchOutcome implements SearchManager.ISearchResponseListener {
        final Outcome<List<LocationMatch>> outcome;

        SearchOutcome(Outcome<List<LocationMatch>> outcome) {
            this.outcome = outcome;
        }

        @Override
        public void onResult(List<LocationMatch> result) {
            outcome.onResult(result);
        }

        @Override
        public void onError(Error error) {
            outcome.onError(error);
        }
    }

    static class SearchOutcomeBase extends Outcome<List<LocationMatch>> implements SearchManager.ISearchResponseListener {
    }

    static class BlockOutcome extends Outcome<ParkingBlock> implements ParkingManager.IParkingBlockResponseListener {
    }

    static class ParkingOutcome extends Outcome<ParkingInfo> implements ParkingManager.IParkingInfoResponseListener {
    }
}
