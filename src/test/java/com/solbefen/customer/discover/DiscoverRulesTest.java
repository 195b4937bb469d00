/*
 * Calls the app's model methods directly and awaits their replies to check the server rules that
 * the discover features depend on. These are which stores count as nearby and in what order, who
 * may join a tasting activity, and whether place suggestions stay within a city.
 */
package com.solbefen.customer.discover;

import com.biz.http.ResponseJson;
import com.solbefen.customer.model.DepotModel;
import com.solbefen.customer.ui.map.request.BaiduModel;
import com.solbefen.customer.ui.v4.discover.model.DiscoverModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the nearby-store jobs rest on: how near is near, who may sign up, the map search. */
public class DiscoverRulesTest extends DiscoverAreaTest {

    @Test
    public void onlyDepotsWithinReachAreNearbyNearestFirst() throws Exception {
        // From the river-side point three stores are in reach. From the second point D003 comes
        // first, which shows nearest-first ordering. The distant point gives an empty list rather
        // than null.
        assertEquals(3, await(DepotModel.findNearDepot(31.2306, 121.4740)).data.size());
        assertEquals("D003", await(DepotModel.findNearDepot(31.2150, 121.4585)).data.get(0).depotCode);
        assertTrue("far away", await(DepotModel.findNearDepot(39.9, 116.4)).data.isEmpty());
    }

    @Test
    public void aTastingIsJoinedOnceFreeAndOnlyWhenSignedIn() throws Exception {
        String join = "{\"activityCode\":\"601\"}";
        // Before anyone signs in, the join is refused with code 3. After signIn the same join
        // succeeds once, and the repeat is refused as already joined.
        assertEquals(3, await(DiscoverModel.joinActivity(join)).code);
        signIn("13933334444");
        assertTrue(await(DiscoverModel.joinActivity(join)).data);
        ResponseJson<Boolean> again = await(DiscoverModel.joinActivity(join));
        assertFalse(again.isOk());
        assertEquals("您已报名该活动", again.msg);
        // Activity 602 is refused because joining it requires payment.
        assertEquals("该活动需付费报名", await(DiscoverModel.joinActivity("{\"activityCode\":\"602\"}")).msg);
    }

    @Test
    public void placeSuggestionsKeepToTheCityWhenAsked() throws Exception {
        // The template's QUERY and REGION placeholders are filled first, and CITY_LIMIT is filled
        // per request. Limited to the region, the search finds nothing; unlimited, it finds two
        // places outside that region.
        String query = BaiduModel.SUGGESTION_PARAM.replace("QUERY", "河畔").replace("REGION", "东岭市");
        assertEquals(0, await(BaiduModel.suggestionDo(query.replace("CITY_LIMIT", "true"))).result.size());
        assertEquals(2, await(BaiduModel.suggestionDo(query.replace("CITY_LIMIT", "false"))).result.size());
    }
}
