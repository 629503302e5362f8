-- Chat server of the app for tests and local runs (Debian's prosody), set up the way com.chat.service expects it:
-- clients come to 127.0.0.1:5222 (ApiUrls.serverIp, the `chat.host` setting), require STARTTLS (any certificate
-- is taken), log in with jabber:iq:auth (SASL is off in the client) and register their own accounts in-band.
-- State lives under /tmp/prosody-chat; start.sh makes the certificate and starts the server.

run_as_root = true
pidfile = "/tmp/prosody-chat/prosody.pid"
data_path = "/tmp/prosody-chat/data"
log = { info = "/tmp/prosody-chat/prosody.log" }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = true

modules_enabled = {
	"roster"; "tls"; "legacyauth"; "register"; "posix";
}
modules_disabled = { "s2s" }

authentication = "internal_hashed"
allow_registration = true
-- the client's registration carries an extra <android/> field; unknown fields are ignored

certificates = "/tmp/prosody-chat"
ssl = {
	certificate = "/tmp/prosody-chat/127.0.0.1.crt";
	key = "/tmp/prosody-chat/127.0.0.1.key";
}

VirtualHost "127.0.0.1"
