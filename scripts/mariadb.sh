#!/usr/bin/env bash
# Installs Debian's mariadb-server when it is missing, starts it on DB_HOST:DB_PORT and creates
# the database DB_NAME and the user DB_USER with DB_PASSWORD. The tests read the same settings.
set -euo pipefail
: "${DB_HOST:=localhost}" "${DB_PORT:=3306}" "${DB_NAME:=adapters}" "${DB_USER:=adapter}" "${DB_PASSWORD:=adapter-pw}"
if ! command -v mariadbd >/dev/null; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server >/dev/null
fi
alive() { mariadb-admin ping -h "$DB_HOST" -P "$DB_PORT" --protocol=tcp >/dev/null 2>&1; }
if ! alive; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql >/dev/null
  (mariadbd --user=mysql --bind-address="$DB_HOST" --port="$DB_PORT" >/tmp/mariadb.log 2>&1 &)
  for _ in $(seq 60); do alive && break; sleep 1; done
  alive || { cat /tmp/mariadb.log; exit 1; }
fi
mariadb -u root <<SQL
CREATE DATABASE IF NOT EXISTS \`$DB_NAME\`;
CREATE USER IF NOT EXISTS '$DB_USER'@'%' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL ON \`$DB_NAME\`.* TO '$DB_USER'@'%';
SQL
echo "MariaDB ready on $DB_HOST:$DB_PORT, database $DB_NAME, user $DB_USER"
