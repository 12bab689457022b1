package stub.server;
final class SocialApi { static void register() {} }
