package com.obdario.common.util.download;

/**
 * com.obdario.common.util.transfer.TransferCallback under the download package.
 */
public abstract class TransferCallback extends com.obdario.common.util.transfer.TransferCallback {
}
