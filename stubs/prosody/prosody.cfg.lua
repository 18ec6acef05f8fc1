-- Stand-in for the app's Openfire chat server: Debian's prosody (0.12), run in the foreground by
-- .ci/run and the README as `prosody -F --config stubs/prosody/prosody.cfg.lua`.
-- Loopback only, port 5322, no TLS, plain passwords; virtual host "localhost".
-- Accounts: `prosodyctl --config stubs/prosody/prosody.cfg.lua register <id> localhost <id>`
-- (the password of a user is the user's id, as IMManager logs in).
run_as_root = true
interfaces = { "127.0.0.1" }
c2s_ports = { 5322 }
s2s_ports = { }
data_path = "/tmp/tuiwo-prosody"
pidfile = "/tmp/tuiwo-prosody/prosody.pid"
log = { info = "/tmp/tuiwo-prosody/prosody.log" }
certificates = "/tmp/tuiwo-prosody"
modules_enabled = { "roster", "saslauth", "disco", "ping", "register" }
authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true

VirtualHost "localhost"
