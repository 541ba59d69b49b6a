/*
 * Groups three package-private interfaces for the scan screen: a view with a scan-start callback,
 * a start/stop listener and a presenter that can start a scan.
 */
package com.mirodex.qudong.ui.device.scan;

import com.mirodex.qudong.ui.base.ContextProvider;
import com.mirodex.qudong.ui.base.Presenter;

public class ScanContract {

    interface ScanView extends Presenter{

        void  onScanStart();
    }

    interface  ScanListener{
         void onStart();
         void onStop();
    }

    interface  ScanPresenter extends ContextProvider{
        void  startScan();

    }
}
