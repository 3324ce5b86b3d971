-- Chat server config for this machine: Debian's prosody as a stand-in for the app's XMPP server
-- (users @im-host.example, rooms @conference.pc-host.example, port 5222 on 127.0.0.1).
-- Run in the foreground: prosody --config stubs/xmpp/prosody.cfg.lua  (start.sh does it in the background).
-- Data, pid file and log go to $XMPP_DATA, else to ./xmpp-data under the working directory.
local data = ENV_XMPP_DATA or "xmpp-data"

data_path = data
pidfile = "prosody.pid"
log = { info = data .. "/prosody.log" }
run_as_root = true
certificates = data

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }

modules_enabled = { "roster", "saslauth", "disco", "register", "ping", "offline", "private", "vcard" }
modules_disabled = { "s2s" }

authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true

VirtualHost "im-host.example"

Component "conference.pc-host.example" "muc"
    muc_room_locking = false
    muc_room_default_persistent = true
