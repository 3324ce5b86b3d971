#!/bin/bash
# Starts the chat server (prosody with prosody.cfg.lua beside this script) in the background unless
# something already listens on 127.0.0.1:5222, then waits until the port answers (at most 20 s).
# Data, pid file and log go to $XMPP_DATA, else to xmpp-data in the working directory.
up() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
up && exit 0
mkdir -p "${XMPP_DATA:=xmpp-data}"
export XMPP_DATA="$(cd "$XMPP_DATA" && pwd)"
cfg="$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua"
(cd "$XMPP_DATA" && nohup prosody --config "$cfg" -F >> prosody.out 2>&1 &)
for i in $(seq 1 40); do up && exit 0; sleep 0.5; done
echo "prosody did not answer on 127.0.0.1:5222, see $XMPP_DATA/prosody.log" >&2
exit 1
