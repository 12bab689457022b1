package com.obdario.model.service;

import com.obdario.common.util.transfer.TransferCallback;

/**
 * Transfer callback of the service's uploads; TransferCallback's defaults ignore the events.
 */
class UploadTransferCallback extends TransferCallback {

    UploadTransferCallback(IICallService service) {
    }
}
