/*
 * Groups visible satellites as Satellite2 entries in four lists: GPS, SBAS, GLONASS and BeiDou.
 */
package com.meldara.communication;

import java.util.ArrayList;
import java.util.List;

/**
 * Visible satellites of the last visibility log, one list per constellation.
 */
class SpeedTask {
    public SatLists satLists = new SatLists();

    static class SatLists {
        public List<Satellite2> gpsList = new ArrayList<>();
        public List<Satellite2> sbasList = new ArrayList<>();
        public List<Satellite2> glonassList = new ArrayList<>();
        public List<Satellite2> bdsList = new ArrayList<>();

        /**
         * Empties each list in place rather than replacing it, so anyone holding a list reference
         * sees it empty.
         */
        public void clearLists() {
            gpsList.clear();
            sbasList.clear();
            glonassList.clear();
            bdsList.clear();
        }
    }
}
