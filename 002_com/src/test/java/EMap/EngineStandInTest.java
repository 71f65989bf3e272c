package EMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import EMap.IO_Licence.IELicence;
import EMap.IO_Licence.IEZCore;
import EMap.IO_Map.IEMap;
import EMap.IO_Map.IEMap_Base;
import EMap.Platform.Platform;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EngineStandInTest {
    @Test
    public void engineStartsAndTheLicenceIsRefused() {
        Platform.init();
        IEMap map = new IEMap();
        assertEquals(0, map.OpenMap("/sdcard/none.hmap", IEMap_Base.FILE_PARAM.E_EXIST));
        assertFalse(map.IsOpend());

        IELicence licence = new IELicence();
        assertEquals(0, licence.RegisterForRuntime("any code", RuntimeEnvironment.getApplication()));
        assertEquals(-1, licence.GetRegisterInfo(new int[1], new String[1], Calendar.getInstance()));
        assertEquals(0, licence.GetRegisterState());
        assertEquals(1, new IEZCore().IsExpired(2026, 1, 1));
    }
}
