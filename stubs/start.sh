#!/usr/bin/env bash
# Starts the program: the server stand-in on a free loopback port, then the app in Robolectric (its
# host here) from its launcher activity, with server.url pointing at the server. Prints what the
# screen shows and writes a PNG of it to target/screens/. Seconds to run: START_SECONDS (default 15).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip
fi
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.seconds="${START_SECONDS:-15}" -DtrimStackTrace=false
