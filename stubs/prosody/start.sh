#!/usr/bin/env bash
# Starts the chat server (Debian's prosody) in the background with stubs/prosody/prosody.cfg.lua: 127.0.0.1:5222,
# state, log and a self-signed certificate in /tmp/prosody-chat. Does nothing if it is already running.
# Stop: kill "$(cat /tmp/prosody-chat/prosody.pid)".
set -euo pipefail
cfg="$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua"
dir=/tmp/prosody-chat
mkdir -p "$dir/data"
if [ -f "$dir/prosody.pid" ] && kill -0 "$(cat "$dir/prosody.pid")" 2>/dev/null; then
	exit 0
fi
if [ ! -f "$dir/127.0.0.1.key" ]; then
	openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=127.0.0.1" \
		-keyout "$dir/127.0.0.1.key" -out "$dir/127.0.0.1.crt" 2>/dev/null
fi
: > "$dir/prosody.log"
prosody --config "$cfg" -D
# ready once it listens on its port (another server already on 5222 would make it fail here)
for _ in $(seq 1 50); do
	if grep -q "Activated service 'c2s' on \[127.0.0.1\]:5222" "$dir/prosody.log"; then
		exit 0
	fi
	sleep 0.2
done
echo "prosody did not start on 127.0.0.1:5222; see $dir/prosody.log" >&2
exit 1
