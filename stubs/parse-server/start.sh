#!/bin/bash
# Starts the stand-in for the app's Parse backend on this machine: PostgreSQL, then Parse Server on
# http://127.0.0.1:1337/parse with cloud/main.js, and makes sure class Number holds {"string": "downloadParse"}.
# Safe to run twice. The app id is parse_application_id in src/main/res/values/strings.xml.
set -e
cd "$(dirname "$0")"
APP_ID=ChineseAmharic
MASTER_KEY=${PARSE_MASTER_KEY:-localMasterKey}
URL=http://127.0.0.1:1337/parse
[ -d node_modules ] || npm ci --no-audit --no-fund
pg_ctlcluster 15 main status >/dev/null || pg_ctlcluster 15 main start
if ! su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname = 'parse'\"" | grep -q 1; then
    su postgres -c "psql -c \"CREATE ROLE parse LOGIN PASSWORD 'parse'\" && createdb -O parse parse"
fi
if ! curl -sf $URL/health | grep -q ok; then
    nohup node_modules/.bin/parse-server --appId $APP_ID --masterKey "$MASTER_KEY" --cloud cloud/main.js \
        --databaseURI postgres://parse:parse@127.0.0.1:5432/parse --host 127.0.0.1 --port 1337 --mountPath /parse \
        > parse-server.log 2>&1 &
    for i in $(seq 60); do curl -sf $URL/health | grep -q ok && break; sleep 1; done
fi
keys=(-H "X-Parse-Application-Id: $APP_ID" -H "X-Parse-Master-Key: $MASTER_KEY")
if curl -sf "${keys[@]}" -G $URL/classes/Number --data-urlencode 'where={"string":"downloadParse"}' \
        --data-urlencode count=1 --data-urlencode limit=0 | grep -q '"count":0'; then
    curl -sf "${keys[@]}" -H "Content-Type: application/json" -d '{"string":"downloadParse"}' $URL/classes/Number
    echo
fi
curl -sf $URL/health
echo
