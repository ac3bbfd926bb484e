#!/usr/bin/env bash
# Installs (when missing) and starts what the tests and the example talk to, on 127.0.0.1:
# Redis, and PostgreSQL with the library's role, database and schema. Safe to run again.
# Settings: REDIS_PORT (6379), PG_PORT (5432), PG_DB (bros), PG_USER (bros), PG_PASSWORD (bros).
set -euo pipefail
REDIS_PORT=${REDIS_PORT:-6379}
PG_PORT=${PG_PORT:-5432}
PG_DB=${PG_DB:-bros}
PG_USER=${PG_USER:-bros}
PG_PASSWORD=${PG_PASSWORD:-bros}
root=$(cd "$(dirname "$0")/.." && pwd)

missing=()
command -v redis-server >/dev/null || missing+=(redis-server)
ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1 || missing+=(postgresql)
if [ ${#missing[@]} -gt 0 ]; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q "${missing[@]}"
fi

# Redis
if ! redis-cli -h 127.0.0.1 -p "$REDIS_PORT" ping >/dev/null 2>&1; then
    redis-server --bind 127.0.0.1 --port "$REDIS_PORT" --daemonize yes --save '' --appendonly no
    for _ in $(seq 50); do redis-cli -h 127.0.0.1 -p "$REDIS_PORT" ping >/dev/null 2>&1 && break; sleep 0.2; done
fi
redis-cli -h 127.0.0.1 -p "$REDIS_PORT" ping >/dev/null

# PostgreSQL: the Debian cluster "main" of the newest installed version (listens on localhost only)
ver=$(ls /usr/lib/postgresql | sort -V | tail -n 1)
pg_lsclusters -h | awk -v v="$ver" '$1==v && $2=="main"' | grep -q . || pg_createcluster "$ver" main
pg_conftool "$ver" main set port "$PG_PORT"
if ! pg_lsclusters -h | awk -v v="$ver" -v p="$PG_PORT" '$1==v && $2=="main" && $3==p && $4=="online"' | grep -q .; then
    pg_ctlcluster "$ver" main stop >/dev/null 2>&1 || true
    # locks left by a server that no longer runs (their PID may now be another process) block the start
    data=$(pg_lsclusters -h | awk -v v="$ver" '$1==v && $2=="main" {print $6}')
    for lock in "/var/run/postgresql/.s.PGSQL.$PG_PORT.lock" "$data/postmaster.pid"; do
        if [ -f "$lock" ] && [ "$(ps -p "$(head -n 1 "$lock")" -o comm= || true)" != postgres ]; then
            rm -f "$lock" "/var/run/postgresql/.s.PGSQL.$PG_PORT"
        fi
    done
    pg_ctlcluster "$ver" main start
fi
pg() { runuser -u postgres -- psql -p "$PG_PORT" -v ON_ERROR_STOP=1 -qtA "$@"; }
pg -c "SELECT 1 FROM pg_roles WHERE rolname = '$PG_USER'" | grep -q 1 \
    || pg -c "CREATE ROLE \"$PG_USER\" LOGIN PASSWORD '$PG_PASSWORD'"
pg -c "SELECT 1 FROM pg_database WHERE datname = '$PG_DB'" | grep -q 1 \
    || pg -c "CREATE DATABASE \"$PG_DB\" OWNER \"$PG_USER\""
PGPASSWORD="$PG_PASSWORD" psql -h 127.0.0.1 -p "$PG_PORT" -U "$PG_USER" -d "$PG_DB" -v ON_ERROR_STOP=1 -q \
    -c "SET client_min_messages = warning" -f "$root/src/main/resources/db/bros-common-core-postgresql.sql"
echo "services ready: redis 127.0.0.1:$REDIS_PORT, postgresql 127.0.0.1:$PG_PORT/$PG_DB as $PG_USER"
