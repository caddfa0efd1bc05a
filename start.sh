#!/usr/bin/env bash
# Starts the app as a user would: MyApp and the launcher activity under Robolectric, with the stand-in
# servers of stubs/ running. Writes a picture of the screen to screen.png (or $1) and its view tree beside it.
set -euo pipefail
cd "$(dirname "$0")"
out=$(realpath -m "${1:-screen.png}")
exec mvn -B -ntp -q verify -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.screenshot="$out"
