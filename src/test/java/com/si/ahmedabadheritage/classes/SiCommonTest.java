/*
 * Checks that an integer wider than 32 bits, written straight into a table column, reads back
 * through AppTestSupport.query as exactly the same digits.
 */
package com.si.ahmedabadheritage.classes;

import static org.junit.Assert.assertEquals;

import com.si.ahmedabadheritage.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiCommonTest {

    @Test
    public void wholeNumbersBeyond32BitsComeBackAsStored() throws Exception {
        AppTestSupport.prepareDevice();
        GlobalApplication.bNetworkStatus = false;
        AppTestSupport.launchHome();
        // 1514764800000 is larger than Integer.MAX_VALUE (2147483647), so any read path that went
        // through an int would change the value.
        AppTestSupport.execute("UPDATE categories SET id_parent = 1514764800000 WHERE id_category = 16");

        // query hands back column values as strings, so the value is compared digit for digit.
        assertEquals("1514764800000", AppTestSupport.query("SELECT id_parent FROM categories WHERE id_category = 16").get(0).get("id_parent"));
    }
}
