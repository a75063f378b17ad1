#!/usr/bin/env bash
# Starts the game in MicroEmulator. Without a display it installs Xvfb (Debian) if missing and
# starts one on :99; keys then reach the window with `DISPLAY=:99 xdotool key ...`.
set -euo pipefail
cd "$(dirname "$0")"
if [ -z "${DISPLAY:-}" ]; then
    if ! command -v Xvfb >/dev/null 2>&1; then
        apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q xvfb xdotool
    fi
    export DISPLAY=:99
    pgrep -f "Xvfb :99" >/dev/null || { Xvfb :99 -screen 0 800x600x24 >/dev/null 2>&1 & sleep 1; }
fi
exec mvn -q -B compile exec:exec
