/*
 * Thread whose run method drives the connection's packet-reading loop and reports any escaping
 * exception to the connection with error code 9.
 */
package app.xmpp.connection;

class ReaderThread extends Thread {

  final Connection connection;
  ReaderThread(Connection connection, String name) {
    super(name);
    this.connection=connection;
  }

  @Override
  public void run() {
    try {
      connection.packetReader.parsePackets();
    } catch (Exception e) {
      connection.notifyConnectionError(9, e);
    }
  }
}
