package com.meldara.dam;

import ZHD.Coordlib.struct.ZHDDatumPar;
import com.meldara.coordinatemanager.model.DamInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GenAssetsTmp {
    static void dam(String path, int src, int local, int proj, double lo, double ko) {
        ZHDDatumPar d = new ZHDDatumPar();
        d.setSouceEllips(src);
        d.setLocalEllips(local);
        d.setProjModel(proj);
        d.PPs.setLo(Math.toRadians(lo));
        d.PPs.setKo(ko);
        DamInfo dam = new DamInfo();
        dam.setDatumPar(d);
        new File(path).getParentFile().mkdirs();
        dam.commit(path);
    }
    @Test
    public void gen() {
        String g = "/tmp/w-coord/geo/geopath/";
        dam(g + "Asia/China/Beijing54 117E.dam", 2, 0, 0, 117, 1);
        dam(g + "Asia/China/Xian80 114E.dam", 2, 1, 0, 114, 1);
        dam(g + "Asia/China/WGS84 UTM 50N.dam", 2, 2, 4, 117, 0.9996);
        dam(g + "Europe/Italy/WGS84 UTM 32N.dam", 2, 2, 4, 9, 0.9996);
    }
}
