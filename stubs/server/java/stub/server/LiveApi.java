package stub.server;
final class LiveApi { static void register() {} }
